/*
 * Entry activity for the app; it takes all of its behaviour from TiRootActivity and adds nothing
 * of its own.
 */
package com.drarotra;

import org.appcelerator.titanium.TiRootActivity;

public final class DrarotraActivity extends TiRootActivity
{
}
