// Stand-in for the Titanium runtime's handle on a JavaScript object.
package org.appcelerator.kroll;

public class KrollObject
{
}
