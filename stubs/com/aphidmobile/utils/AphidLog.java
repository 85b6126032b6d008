// Stand-in for the page-flip library's log helper.
package com.aphidmobile.utils;

import java.util.Locale;

public class AphidLog
{
	private static final String TAG = "FlipView";

	public static void d(String format, Object... args)
	{
		android.util.Log.d(TAG, format(format, args));
	}

	public static String format(String format, Object... args)
	{
		return String.format(Locale.US, format, args);
	}
}
