// Stand-in for the Titanium runtime's older log class: writes to Android's log.
package org.appcelerator.titanium.util;

public class Log
{
	public static int d(String tag, String msg)
	{
		return android.util.Log.d(tag, msg);
	}

	public static int e(String tag, String msg)
	{
		return android.util.Log.e(tag, msg);
	}
}
