/*
 * Hands Kroll's asset helper an AssetCrypt whose readAsset returns null for whatever path it is
 * given.
 */
package com.drarotra;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * The app ships no hidden assets, so there is nothing to read here: every asset is read as is.
 */
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
  public String readAsset(String path) {
    return null;
  }
}
