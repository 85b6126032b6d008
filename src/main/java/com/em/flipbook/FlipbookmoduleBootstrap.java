/*
 * Lets the runtime start this module by calling bootstrap, which hands straight off to a native
 * method.
 */
package com.em.flipbook;

import org.appcelerator.kroll.KrollExternalModule;

public class FlipbookmoduleBootstrap
    implements KrollExternalModule
{
    private native void nativeBootstrap();

    public FlipbookmoduleBootstrap() {
    }

    public void bootstrap() {
        nativeBootstrap();
    }
}
