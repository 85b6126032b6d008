/*
 * Drives two module flows end to end in one test: the flipbook viewer and the image picker. Each
 * flow calls the module, takes the intent it started from the root activity's shadow, builds that
 * activity with it, and then reads or clicks its views. Images are first written as real PNG or
 * JPEG files so the code under test can decode them. Results are printed to standard out, not
 * asserted.
 */
package com.drarotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.aphidmobile.flip.FlipViewController;
import com.em.flipbook.FlipHorizontalLayoutActivity;
import com.em.flipbook.FlipbookmoduleModule;
import com.em.flipbook.Utility;
import com.em.imagepicker.EmimagepickerModule;
import com.em.imagepicker.activities.AlbumSelectActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start: Android (Robolectric) starts the app, then this class makes the calls that the
 * app's JavaScript makes, the one part of the host with no stand-in, and prints what comes back.
 * Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
  @Test
  public void start() throws Exception {
    DrarotraActivity root = Robolectric.buildActivity(DrarotraActivity.class).setup().get();
    System.out.println("Started " + TiApplication.getInstance().getClass().getSimpleName()
        + "; current activity: " + TiApplication.getAppCurrentActivity().getClass().getSimpleName());

    // Page images are looked up by name in this data directory, so the two PNGs are written there
    // before the viewer opens.
    File dataDir = new File(Utility.getDataDir(root));
    dataDir.mkdirs();
    ImageIO.write(new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB), "png", new File(dataDir, "rx1.png"));
    ImageIO.write(new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB), "png", new File(dataDir, "lab1.png"));
    HashMap<String, Object> args = new HashMap<String, Object>();
    // Every value is a string, including "null" for an absent note or digitized path. The first
    // page's date is epoch milliseconds; the second's is a formatted timestamp.
    args.put("coverInfo", new Object[] { map("CUSTOMER_NAME", "Ann", "ADDRESS", "1 Main St, Springfield",
        "DISCLAIMER", "For personal use only.", "LAST_UPDATED_TIMESTAMP", "2024/03/05 14:07:00",
        "HEALTHFILE_TYPE", "Health Records") });
    args.put("healthFile", new Object[] {
        map("RX_NUMBER", "RX-1001", "TYPE", "prescription", "PRESCRIBED_DATE", "1704888000000",
            "NOTE", "Twice a day", "IMAGE_PATH", "rx1.png", "DIGITIZED_PATH", "rx1.png", "PAGE_NO", "1"),
        map("RX_NUMBER", "LAB-2002", "TYPE", "labreport", "INVESTIGATION_DATE", "2024/02/01 09:30:00",
            "NOTE", "null", "IMAGE_PATH", "lab1.png", "DIGITIZED_PATH", "null", "PAGE_NO", "2") });
    new FlipbookmoduleModule().openGallery(args);
    // openGallery starts the viewer for result from the current activity. Its intent is taken from
    // the root's shadow and used to build the viewer.
    Intent viewerIntent = shadowOf(root).getNextStartedActivityForResult().intent;
    Activity viewer = Robolectric.buildActivity(FlipHorizontalLayoutActivity.class, viewerIntent).setup().get();
    FlipViewController flip = (FlipViewController) ((ViewGroup) viewer.findViewById(Utility.resId_healthFile)).getChildAt(0);
    // One cover and two files make four pages, with the front and back cover around the files.
    // Each page is rendered by selecting it.
    for (int i = 0; i < flip.getAdapter().getCount(); i++) {
      flip.setSelection(i);
      List<String> shown = new ArrayList<String>();
      describe(flip.getSelectedView(), shown);
      System.out.println("Page " + (i + 1) + ": " + shown);
    }

    // Registers a media provider so the picker's MediaStore queries have something to answer them.
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    camera.mkdirs();
    ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(camera, "IMG_1.jpg"));
    ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(camera, "IMG_2.jpg"));
    RecordingFunction success = new RecordingFunction();
    HashMap<String, Object> callbacks = new HashMap<String, Object>();
    callbacks.put("success", success);
    // The host reaches a @Kroll.method by reflection, whatever its Java access.
    Method openGallery = EmimagepickerModule.class.getDeclaredMethod("openGallery", HashMap.class);
    openGallery.setAccessible(true);
    openGallery.invoke(new EmimagepickerModule(), callbacks);
    // The module starts the picker for result from the root, just as the viewer was started.
    ShadowActivity.IntentForResult launch = shadowOf(root).getNextStartedActivityForResult();
    Activity picker = Robolectric.buildActivity(AlbumSelectActivity.class, launch.intent).setup().get();
    // The content frame holds the picker's vertical layout: child 0 is the list, child 1 the Done
    // button.
    ViewGroup pickerView = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    ListView list = (ListView) pickerView.getChildAt(0);
    System.out.println("Albums: " + list.getAdapter().getCount() + ", first: " + list.getAdapter().getItem(0));
    // The first click opens album 0 and swaps in its images; the next two clicks check images 0
    // and 1.
    list.performItemClick(null, 0, 0);
    list.performItemClick(null, 0, 0);
    list.performItemClick(null, 1, 1);
    pickerView.getChildAt(1).performClick();
    // Hands the picker's result code and intent back to the root, which is what leads the module
    // to call success.
    shadowOf(root).receiveResult(launch.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    HashMap result = success.awaitCall();
    // fileNames and filePath are parallel arrays, with one entry per picked image.
    String[] names = (String[]) result.get("fileNames");
    TiBlob[] blobs = (TiBlob[]) result.get("filePath");
    for (int i = 0; i < names.length; i++) {
      System.out.println("Picked " + names[i] + ": blob " + blobs[i].getWidth() + "x" + blobs[i].getHeight());
    }
  }

  /**
   * Pairs alternate arguments as key and value; an odd count throws at the last key.
   */
  private static HashMap<String, Object> map(String... keyValues) {
    HashMap<String, Object> map = new HashMap<String, Object>();
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put(keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  /**
   * Flattens the visible tree depth-first. It takes non-empty text first, else the content
   * description as a button, else an ImageView's drawable size. A group is descended into only
   * when none of these apply. Hidden views are skipped along with their children.
   */
  private static void describe(View view, List<String> shown) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      shown.add(((TextView) view).getText().toString());
    } else if (view.getContentDescription() != null) {
      shown.add("[" + view.getContentDescription() + " button]");
    } else if (view instanceof ImageView) {
      Drawable image = ((ImageView) view).getDrawable();
      shown.add("[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]");
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        describe(((ViewGroup) view).getChildAt(i), shown);
      }
    }
  }
}
