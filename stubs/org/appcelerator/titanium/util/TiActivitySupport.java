// Stand-in for the Titanium runtime: an activity that launches others for a result on a module's behalf.
package org.appcelerator.titanium.util;

import android.content.Intent;

public interface TiActivitySupport
{
	int getUniqueResultCode();
	void launchActivityForResult(Intent intent, int code, TiActivityResultHandler handler);
}
