// Plain stand-in for the bootstrap of the third-party analytics service module (analytics.google), whose native code
// the host's build generates; it loads nothing.
package analytics.google;

import org.appcelerator.kroll.KrollExternalModule;

public class AnalyticsGoogleBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
