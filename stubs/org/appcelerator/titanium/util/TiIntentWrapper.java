// Stand-in for the Titanium runtime's intent wrapper: an intent that carries its window's id.
package org.appcelerator.titanium.util;

import android.content.Intent;

public class TiIntentWrapper
{
	public static final String EXTRA_WINDOW_ID = "windowId";
	private static int lastWindowId = 0;
	private final Intent intent;

	public TiIntentWrapper(Intent intent)
	{
		this.intent = intent;
	}

	public static synchronized String createActivityName(String prefix)
	{
		return prefix + (++lastWindowId);
	}

	public void setWindowId(String windowId)
	{
		intent.putExtra(EXTRA_WINDOW_ID, windowId);
	}

	public Intent getIntent()
	{
		return intent;
	}
}
