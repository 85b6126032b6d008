// Plain stand-in for the bootstrap of the third-party image library module (ti.imagefactory), whose native code
// the host's build generates; it loads nothing.
package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageFactoryBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
