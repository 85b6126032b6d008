// Stand-in for the Titanium runtime's debug settings.
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static boolean LOGD = false;
}
