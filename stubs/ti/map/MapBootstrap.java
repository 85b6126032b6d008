// Plain stand-in for the bootstrap of the third-party map renderer module (ti.map), whose native code
// the host's build generates; it loads nothing.
package ti.map;

import org.appcelerator.kroll.KrollExternalModule;

public class MapBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
