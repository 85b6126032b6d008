// Plain stand-in for the bootstrap of the third-party push service module (br.com.arlsoft.pushclient), whose native code
// the host's build generates; it loads nothing.
package br.com.arlsoft.pushclient;

import org.appcelerator.kroll.KrollExternalModule;

public class PushClientBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
