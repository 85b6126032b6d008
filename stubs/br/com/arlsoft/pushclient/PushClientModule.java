// Plain stand-in for the third-party push service module (br.com.arlsoft.pushclient): it registers
// with no push service.
package br.com.arlsoft.pushclient;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class PushClientModule extends KrollModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.d("PushClientModule", "inside onAppCreate");
	}
}
