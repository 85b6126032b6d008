/*
 * Tests the image picker module under Robolectric, with the stub MediaProvider serving JPEGs that
 * setup writes under external storage before each test. The main tests call openGallery, take the
 * intent the root activity was asked to start, build the album picker on it, click through its
 * list and hand the picker's result back to the root activity so the module's callbacks fire into
 * RecordingFunction objects. Other tests cover the picker alone, launch and decode failures, the
 * sample-size helper and ExampleProxy's layouts. The list and done helpers find widgets by child
 * position, so they hold only while the picker puts its list first and its button second.
 */
package com.em.imagepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;
import com.drarotra.DrarotraActivity;
import com.drarotra.RecordingFunction;
import com.em.imagepicker.activities.AlbumSelectActivity;
import com.em.imagepicker.models.ImagePic;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmimagepickerModuleTest {

	/**
	 * Built fresh for each test; the module's launches are read from its shadow, and picker
	 * results are delivered back to it.
	 */
	private DrarotraActivity root;
	private EmimagepickerModule module;
	private File camera;

	@Before
	public void startApp() throws Exception {
		// The provider is registered before any image exists, which works because the stub rescans
		// storage on every query.
		root = Robolectric.buildActivity(DrarotraActivity.class).setup().get();
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		module = new EmimagepickerModule();
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		// a.jpg is 60 wide and 40 high but tagged as turned 90 degrees, so the success test
		// expects a 40 by 60 blob.
		writeJpeg(new File(camera, "a.jpg"), 60, 40, ExifInterface.ORIENTATION_ROTATE_90);
		writeJpeg(new File(camera, "b.jpg"), 30, 20, ExifInterface.ORIENTATION_NORMAL);
		File screens = new File(Environment.getExternalStorageDirectory(), "Pictures/Screens");
		screens.mkdirs();
		writeJpeg(new File(screens, "s.jpg"), 10, 10, ExifInterface.ORIENTATION_NORMAL);
	}

	/**
	 * saveAttributes rewrites the file; without it the orientation tag would stay only in the
	 * ExifInterface object.
	 */
	private static void writeJpeg(File file, int width, int height, int orientation) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
	}

	/**
	 * Each call takes the next launch not yet read off the root's shadow, and gives null when
	 * nothing was started.
	 */
	private ShadowActivity.IntentForResult openGallery(HashMap<String, Object> callbacks) {
		module.openGallery(callbacks);
		return shadowOf(root).getNextStartedActivityForResult();
	}

	/**
	 * Expects the content view's only child to be a ViewGroup whose first child is the ListView;
	 * another layout breaks the casts.
	 */
	private static ListView list(Activity picker) {
		return (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private static ArrayList<String> items(ListView list) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i).toString());
		}
		return items;
	}

	/**
	 * Clicks the second child of that same ViewGroup, the picker's done button.
	 */
	private static void done(Activity picker) {
		((Button) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).performClick();
	}

	@Test
	public void exampleAndExamplePropSayHelloWorld() {
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
	}

	@Test
	public void pickedImagesComeBackAsBlobsAtTheirOwnSizeTurnedByExif() throws Exception {
		RecordingFunction inprogress = new RecordingFunction();
		RecordingFunction success = new RecordingFunction();
		HashMap<String, Object> callbacks = new HashMap<String, Object>();
		callbacks.put("inprogress", inprogress);
		callbacks.put("success", success);
		// The module is expected to launch the picker with request code 2000 and a limit of 4.
		ShadowActivity.IntentForResult launch = openGallery(callbacks);
		assertEquals(2000, launch.requestCode);
		assertEquals(4, launch.intent.getIntExtra("limit", 0));
		assertEquals(new ComponentName(root, AlbumSelectActivity.class), launch.intent.getComponent());

		AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, launch.intent).setup().get();
		ListView list = list(picker);
		assertEquals(java.util.Arrays.asList("Camera", "Screens"), items(list));
		// Position 0 on the album screen is Camera; clicking it swaps the list to that album's
		// images, a.jpg then b.jpg.
		list.performItemClick(null, 0, 0);
		assertEquals(java.util.Arrays.asList("a.jpg", "b.jpg"), items(list));
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		done(picker);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent data = shadowOf(picker).getResultIntent();

		// Routes the result to the root's onActivityResult under the launch's request code, which
		// is how the module gets the picked images.
		shadowOf(root).receiveResult(launch.intent, Activity.RESULT_OK, data);
		assertEquals(1, inprogress.calls.size());
		HashMap event = success.awaitCall();
		assertEquals("true", event.get("success"));
		assertArrayEquals(new String[] { "a.jpg", "b.jpg" }, (String[]) event.get("fileNames"));
		TiBlob[] blobs = (TiBlob[]) event.get("filePath");
		// a.jpg, stored 60 by 40 with the rotate-90 tag, comes back 40 wide and 60 high; b.jpg
		// keeps 30 by 20.
		assertEquals(40, blobs[0].getWidth());
		assertEquals(60, blobs[0].getHeight());
		assertEquals(30, blobs[1].getWidth());
		assertEquals(20, blobs[1].getHeight());
		// getImage decodes the blob's stored bytes, so this checks the encoded image, not only the
		// recorded size.
		assertEquals(20, blobs[1].getImage().getHeight());
	}

	@Test
	public void pickerRefusesOneImageMoreThanTheLimit() {
		Intent intent = new Intent(root, AlbumSelectActivity.class).putExtra("limit", 1);
		AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, intent).setup().get();
		ListView list = list(picker);
		// Opens Camera, picks a.jpg, then tries b.jpg, one over the limit of 1.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		assertFalse(list.isItemChecked(1));
		assertEquals("You can select up to 1 images.", ShadowToast.getTextOfLatestToast());
		done(picker);
		ArrayList<ImagePic> images = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("images");
		assertEquals(1, images.size());
		assertEquals(new File(camera, "a.jpg").getAbsolutePath(), images.get(0).path);
	}

	@Test
	public void backCancelsAndTheCancelCallbackKeptFromAnEarlierCallGetsIt() {
		RecordingFunction cancel = new RecordingFunction();
		HashMap<String, Object> first = new HashMap<String, Object>();
		first.put("cancel", cancel);
		// The first call stores this cancel function; its launch is consumed here so the launch
		// below is the second call's.
		openGallery(first);
		HashMap<String, Object> second = new HashMap<String, Object>();
		// A string where a function belongs; the last assertion expects the earlier function to
		// still get the cancel.
		second.put("cancel", "not a function");
		ShadowActivity.IntentForResult launch = openGallery(second);

		AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, launch.intent).setup().get();
		picker.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		shadowOf(root).receiveResult(launch.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Cancelled", cancel.calls.get(0).get("message"));
	}

	@Test
	public void launchErrorGivesTheErrorCallbackItsMessage() {
		RecordingFunction error = new RecordingFunction();
		// With checkActivities on, Robolectric throws when starting an activity the package
		// manager lacks, and the picker is removed from it next.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removeActivity(new ComponentName(root, AlbumSelectActivity.class));
		HashMap<String, Object> callbacks = new HashMap<String, Object>();
		callbacks.put("error", error);

		assertNull(openGallery(callbacks));
		assertEquals(1, error.calls.size());
		assertTrue(error.calls.get(0).containsKey("message"));
	}

	@Test
	public void anImageThatCannotBeDecodedGivesTheErrorCallbackAndNoSuccess() throws Exception {
		File broken = new File(camera, "broken.jpg");
		java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
		// Makes the shadow BitmapFactory fail on invalid data instead of returning a placeholder
		// bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		RecordingFunction success = new RecordingFunction();
		RecordingFunction error = new RecordingFunction();
		HashMap<String, Object> callbacks = new HashMap<String, Object>();
		callbacks.put("success", success);
		callbacks.put("error", error);
		ShadowActivity.IntentForResult launch = openGallery(callbacks);
		// The picker is skipped: its result is built by hand with one ImagePic of the broken file.
		ArrayList<ImagePic> images = new ArrayList<ImagePic>();
		images.add(new ImagePic(broken.getAbsolutePath(), "broken.jpg"));

		shadowOf(root).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().putExtra("images", images));
		assertEquals("Could not decode broken.jpg", error.awaitCall().get("message"));
		assertTrue(success.calls.isEmpty());
	}

	@Test
	public void inSampleSizeIsTheLargestPowerOfTwoThatKeepsBothHalvesAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// For 4000 by 3000 the halves are 2000 by 1500; against 1000 by 750 a sample of 2 brings
		// them to exactly 1000 by 750, not above, so it stops at 2; against 500 by 375 the same
		// happens at 4; a request as large as the image gives 1.
		assertEquals(2, module.calculateInSampleSize(options, 1000, 750));
		assertEquals(4, module.calculateInSampleSize(options, 500, 375));
		assertEquals(1, module.calculateInSampleSize(options, 4000, 3000));
	}

	@Test
	public void exampleProxyViewIsArrangedByItsLayoutPropertyAndFillsItsParent() {
		String[] layouts = { "horizontal", "vertical", "absolute" };
		// Expected left and top of the second 10 by 10 child: beside the first when horizontal,
		// below it when vertical, on top of it when absolute.
		int[][] secondChildAt = { { 10, 0 }, { 0, 10 }, { 0, 0 } };
		for (int i = 0; i < layouts.length; i++) {
			ExampleProxy proxy = new ExampleProxy();
			KrollDict options = new KrollDict();
			options.put("layout", layouts[i]);
			options.put("message", "hi");
			proxy.handleCreationDict(options);
			TiUIView view = proxy.getOrCreateView();
			TiCompositeLayout layout = (TiCompositeLayout) view.getNativeView();
			TiCompositeLayout parent = new TiCompositeLayout(root, TiCompositeLayout.LayoutArrangement.DEFAULT);
			parent.addView(layout);
			layout.addView(new View(root), new ViewGroup.LayoutParams(10, 10));
			View second = new View(root);
			layout.addView(second, new ViewGroup.LayoutParams(10, 10));
			parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
			parent.layout(0, 0, 100, 80);

			assertEquals(100, layout.getWidth());
			assertEquals(80, layout.getHeight());
			assertEquals(layouts[i], secondChildAt[i][0], second.getLeft());
			assertEquals(layouts[i], secondChildAt[i][1], second.getTop());
		}
		// Creating a proxy with the message "hi" is expected to log a line containing it under the
		// ExampleProxy tag.
		assertTrue(ShadowLog.getLogsForTag("ExampleProxy").get(0).msg.contains("hi"));
		assertEquals("Hello World from my module", new ExampleProxy().getMessage());
	}
}
