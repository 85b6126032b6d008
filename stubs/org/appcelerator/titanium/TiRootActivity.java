// Stand-in for the Titanium runtime's root activity: the current activity while resumed, it has the
// application verify its modules and launches activities for a result on the modules' behalf.
package org.appcelerator.titanium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;

/**
 * Unlike Titanium's root activity, this stub runs no app script; it has modules verified, tracks
 * itself while resumed, and routes results to handlers by request code, the first code being 1001.
 */
public class TiRootActivity extends Activity implements TiActivitySupport
{
	private static int lastResultCode = 1000;
	private final SparseArray<TiActivityResultHandler> resultHandlers = new SparseArray<TiActivityResultHandler>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		((TiApplication) getApplication()).setCurrentActivity(null, this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		((TiApplication) getApplication()).setCurrentActivity(this, null);
	}

	public synchronized int getUniqueResultCode()
	{
		return ++lastResultCode;
	}

	public void launchActivityForResult(Intent intent, int code, TiActivityResultHandler handler)
	{
		resultHandlers.put(code, handler);
		try {
			startActivityForResult(intent, code);
		} catch (Exception e) {
			resultHandlers.remove(code);
			handler.onError(this, code, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		TiActivityResultHandler handler = resultHandlers.get(requestCode);
		if (handler != null) {
			resultHandlers.remove(requestCode);
			handler.onResult(this, requestCode, resultCode, data);
		}
	}
}
