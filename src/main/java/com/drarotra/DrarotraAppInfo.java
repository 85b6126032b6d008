/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo. Every getter
 * returns a literal, so changing what the app reports means editing these return values.
 */
package com.drarotra;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class DrarotraAppInfo implements ITiAppInfo
{
  private static final String LCAT = "AppInfo";
  
  /**
   * The application argument is neither stored nor used, so an instance holds no state beyond its
   * constants and can be built at any point in startup.
   */
  public DrarotraAppInfo(TiApplication app) {
  }

  public String getDeployType() {
    return "test";
  }
  public String getId() {
    return "com.drarotra";
  }
  public String getName() {
    return "DraroTra";
  }
  public String getVersion() {
    return "3.5.1";
  }
  public String getPublisher() {
    return "appdev";
  }
  public String getUrl() {
    return "http:www.app.example/";
  }
  public String getCopyright() {
    return "2014 by appdev";
  }
  public String getDescription() {
    return "not specified";
  }
  public String getIcon() {
    return "appicon.png";
  }
  public boolean isAnalyticsEnabled() {
    return false;
  }
  public String getGUID() {
    return "00000000-0000-0000-0000-000000000000";
  }
  public boolean isFullscreen() {
    return true;
  }
  public String getBuildType() {
    return "";
  }
}
