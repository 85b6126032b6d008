/*
 * Records each argument map passed to call and releases a one-shot latch on the first call, so a
 * test can wait for a callback that may come later. callAsync simply runs call.
 */
package com.drarotra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;

/** A JavaScript callback as the host hands it in: it records each call's arguments. */
public class RecordingFunction extends KrollObject implements KrollFunction
{
  public final List<HashMap> calls = new ArrayList<HashMap>();
  private final CountDownLatch called = new CountDownLatch(1);

  public synchronized Object call(KrollObject krollObject, HashMap args) {
    calls.add(args);
    called.countDown();
    return null;
  }

  public void callAsync(KrollObject krollObject, HashMap args) {
    call(krollObject, args);
  }

  /**
   * Waits up to 20 seconds, then returns the first recorded call.
   */
  public HashMap awaitCall() throws InterruptedException {
    if (!called.await(20, TimeUnit.SECONDS)) {
      throw new AssertionError("callback not called");
    }
    return calls.get(0);
  }
}
