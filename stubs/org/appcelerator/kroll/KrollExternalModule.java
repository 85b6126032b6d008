// Stand-in for the Titanium runtime: a module's bootstrap, which the host's own build generates.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}
