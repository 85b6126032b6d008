// Stand-in for the Titanium runtime's check of the custom modules for a root activity: it lists the
// module infos that the application registered.
package org.appcelerator.titanium;

import android.app.Activity;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.common.Log;

public class TiVerify
{
	private static final String TAG = "TiVerify";
	private final Activity activity;

	public TiVerify(Activity activity, TiApplication application)
	{
		this.activity = activity;
	}

	public void verify()
	{
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			Log.d(TAG, activity.getLocalClassName() + ": module " + info.getId() + " " + info.getVersion());
		}
	}
}
