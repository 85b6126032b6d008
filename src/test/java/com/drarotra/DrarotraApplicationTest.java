/*
 * Starts the root activity under Robolectric, then checks what startup set up: the application
 * class and its name, the current activity, the external modules, the custom module infos, nonzero
 * flipbook resource ids, and log output under the TiVerify tag.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.em.flipbook.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DrarotraApplicationTest
{
  @Test
  public void appStartsWithItsModulesAndTheRootActivityIsCurrent() {
    DrarotraActivity root = Robolectric.buildActivity(DrarotraActivity.class).setup().get();

    assertTrue(TiApplication.getInstance() instanceof DrarotraApplication);
    assertEquals("DraroTra", TiApplication.getInstance().getAppInfo().getName());
    assertSame(root, TiApplication.getAppCurrentActivity());
    // Compared as ordered lists, so the registration order must match, not only the set of ids.
    assertEquals(Arrays.asList("ti.map", "analytics.google", "ti.imagefactory", "com.em.flipbook",
        "br.com.arlsoft.pushclient", "com.em.imagepicker"),
        new ArrayList<String>(((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet()));
    List<String> infos = new ArrayList<String>();
    for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
      infos.add(info.getId());
    }
    // The module info list must carry the same ids, in the same order, as the runtime's module
    // map.
    assertEquals(Arrays.asList("ti.map", "analytics.google", "ti.imagefactory", "com.em.flipbook",
        "br.com.arlsoft.pushclient", "com.em.imagepicker"), infos);
    // Each listed id is only checked for being nonzero; which resource it resolves to is not
    // checked.
    for (int id : new int[] { Utility.resId_healthFileLayout, Utility.resId_healthFileCover,
        Utility.resId_healthfilePages, Utility.resId_healthFileBackCover, Utility.resId_complex1Layout,
        Utility.resId_LoadingImage, Utility.resId_photo, Utility.resId_usingEasyViewTxt }) {
      assertNotEquals(0, id);
    }
    // At least six verification lines are needed; more do not fail the test.
    assertTrue(ShadowLog.getLogsForTag("TiVerify").size() >= 6);
  }
}
