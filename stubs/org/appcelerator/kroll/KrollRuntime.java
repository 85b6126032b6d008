// Stand-in for the Titanium runtime's JavaScript engine holder: init keeps the one runtime of the app.
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime
{
	private static KrollRuntime instance;
	private Context context;

	public static void init(Context context, KrollRuntime runtime)
	{
		runtime.context = context.getApplicationContext();
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}
}
