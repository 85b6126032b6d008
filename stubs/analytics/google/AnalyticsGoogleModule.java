// Plain stand-in for the third-party analytics service module (analytics.google): it sends nothing.
package analytics.google;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class AnalyticsGoogleModule extends KrollModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.d("AnalyticsGoogleModule", "inside onAppCreate");
	}
}
