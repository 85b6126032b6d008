// Stand-in for the Titanium runtime's handle on a JavaScript function; the host implements it.
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction
{
	Object call(KrollObject krollObject, HashMap args);
	void callAsync(KrollObject krollObject, HashMap args);
}
