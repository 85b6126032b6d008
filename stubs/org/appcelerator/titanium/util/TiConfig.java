// Stand-in for the Titanium runtime's older debug settings.
package org.appcelerator.titanium.util;

public class TiConfig
{
	public static boolean LOGD = false;
}
