// Stand-in for the Titanium runtime's application class (the host that loads the modules): it keeps
// the app's info, the running instance and the current activity.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import org.appcelerator.kroll.common.Log;

public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	private Activity currentActivity;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static Activity getAppCurrentActivity()
	{
		return instance == null ? null : instance.currentActivity;
	}

	void setCurrentActivity(Activity oldActivity, Activity newActivity)
	{
		if (oldActivity == null || currentActivity == oldActivity) {
			currentActivity = newActivity;
		}
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public void postAppInfo()
	{
		if (appInfo != null) {
			Log.d(TAG, "App: " + appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
		}
	}

	public void postOnCreate()
	{
		Log.d(TAG, "Application created");
	}

	/**
	 * Empty here, so TiVerify never runs at startup; Titanium's TiApplication builds a TiVerify
	 * for the root activity and calls verify.
	 */
	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
