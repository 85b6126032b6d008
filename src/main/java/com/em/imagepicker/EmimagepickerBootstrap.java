/*
 * Starts this module's native side when the Kroll runtime loads it as an external module.
 */
package com.em.imagepicker;

import org.appcelerator.kroll.KrollExternalModule;

public class EmimagepickerBootstrap implements KrollExternalModule
{

	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();

}
