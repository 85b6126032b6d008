/*
 * Drives the flipbook module under Robolectric. Most tests call openGallery, take the intent it
 * started for result from the root's shadow, build the viewer with it, and read pages from its
 * flip controller by position. Pages come from maps of string fields. Page images are written into
 * the data directory so tests can check what was decoded by its size. Other tests cover the zoom
 * activity's pinch scaling, the download event and its toasts, the error callback, and the
 * adapters and click listeners driven directly.
 */
package com.em.flipbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aphidmobile.flip.FlipViewController;
import com.drarotra.DrarotraActivity;
import com.drarotra.RecordingFunction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlipbookmoduleModuleTest {

	/**
	 * Epoch milliseconds kept as a string, as the module receives every field; the assertions
	 * expect it shown as the day the name gives.
	 */
	private static final String NOON_JAN_10_2024 = "1704888000000";

	private DrarotraActivity root;
	private FlipbookmoduleModule module;
	private File dataDir;

	/**
	 * Each test gets a fresh root activity, so the module launches from it and its shadow holds
	 * only this test's intents. The data directory is created because tests write page images into
	 * it.
	 */
	@Before
	public void startApp() throws Exception {
		root = Robolectric.buildActivity(DrarotraActivity.class).setup().get();
		module = new FlipbookmoduleModule();
		dataDir = new File(Utility.getDataDir(root));
		dataDir.mkdirs();
	}

	/**
	 * Writes a blank RGB PNG; tests tell images apart only by their decoded width and height.
	 */
	static File writeImage(File file, int width, int height) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/**
	 * Pairs alternate arguments as key and value, all strings as the module receives them.
	 */
	private static HashMap<String, Object> map(String... keyValues) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * The disclaimer carries an <i> tag so the front-cover test can check that markup becomes
	 * styling rather than text.
	 */
	private HashMap<String, Object> cover(String type, String lastUpdated) {
		return map("CUSTOMER_NAME", "Ann", "ADDRESS", "1 Main St", "DISCLAIMER", "For <i>your</i> eyes",
				"LAST_UPDATED_TIMESTAMP", lastUpdated, "HEALTHFILE_TYPE", type);
	}

	private HashMap<String, Object> prescription(String rx, String image, String digitized, String note) {
		return map("RX_NUMBER", rx, "TYPE", "prescription", "PRESCRIBED_DATE", NOON_JAN_10_2024, "NOTE", note,
				"IMAGE_PATH", image, "DIGITIZED_PATH", digitized, "PAGE_NO", "1");
	}

	/**
	 * Carries both INVESTIGATION_DATE and PRESCRIBED_DATE so a test can drop the first and see the
	 * fallback. Its DIGITIZED_PATH is set, unlike a "null" one.
	 */
	private HashMap<String, Object> labReport(String rx, String image) {
		return map("RX_NUMBER", rx, "TYPE", "labreport", "INVESTIGATION_DATE", "2024/02/01 09:30:00",
				"PRESCRIBED_DATE", NOON_JAN_10_2024, "NOTE", "null", "IMAGE_PATH", image,
				"DIGITIZED_PATH", "d2.png", "PAGE_NO", "2");
	}

	/**
	 * Pops the last intent started for result from root, which is the viewer launch this call just
	 * made.
	 */
	private Intent openGallery(HashMap<String, Object> args) {
		module.openGallery(args);
		return shadowOf(root).getNextStartedActivityForResult().intent;
	}

	/**
	 * A null covers array still puts the coverInfo key, mapped to null. As the tests show, the
	 * pages are then the files alone, starting at position 0.
	 */
	private FlipViewController openViewer(Object[] covers, Object... files) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("coverInfo", covers);
		args.put("healthFile", files);
		FlipHorizontalLayoutActivity viewer = Robolectric
				.buildActivity(FlipHorizontalLayoutActivity.class, openGallery(args)).setup().get();
		RelativeLayout container = viewer.findViewById(Utility.resId_healthFile);
		return (FlipViewController) container.getChildAt(0);
	}

	/**
	 * Selecting the position makes the flip controller build that page, which getSelectedView then
	 * returns.
	 */
	private static View page(FlipViewController flip, int position) {
		flip.setSelection(position);
		return flip.getSelectedView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int visibility(View page, int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void exampleAndExamplePropSayHelloWorld() {
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
	}

	@Test
	public void openGalleryLaunchesTheViewerWithThePagesInOrderAndAUniqueCode() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("coverInfo", new Object[] { cover("Test Reports", "") });
		args.put("healthFile", new Object[] { prescription("RX1", "a.png", "null", "n"), labReport("RX2", "b.png") });
		// Opened twice so the two launches' request codes can be compared at the end.
		module.openGallery(args);
		module.openGallery(args);

		// Pops the first launch; the second stays queued for the last assertion.
		org.robolectric.shadows.ShadowActivity.IntentForResult launch = shadowOf(root).getNextStartedActivityForResult();
		Intent first = launch.intent;
		ArrayList<HealthFile> pages = (ArrayList<HealthFile>) first.getSerializableExtra("dataList");
		assertEquals(new ComponentName(root, FlipHorizontalLayoutActivity.class), first.getComponent());
		// One cover and two files give four pages. The cover becomes a front page and a back page
		// around the files, and the back page keeps the cover's address.
		assertEquals(4, pages.size());
		assertEquals("frontcover", pages.get(0).getPageType());
		assertEquals("RX1", pages.get(1).getRxNumber());
		assertEquals("RX2", pages.get(2).getRxNumber());
		assertEquals("backcover", pages.get(3).getPageType());
		assertEquals("1 Main St", pages.get(3).getAddress());
		assertNotEquals(launch.requestCode, shadowOf(root).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void withoutCoverInfoOnlyTheFilePagesAreListed() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("healthFile", new Object[] { prescription("RX1", "a.png", "null", "n") });
		ArrayList<HealthFile> pages = (ArrayList<HealthFile>) openGallery(args).getSerializableExtra("dataList");
		// Without coverInfo, no front or back page is added.
		assertEquals(1, pages.size());
		assertEquals("files", pages.get(0).getPageType());
	}

	@Test
	public void viewerShowsTheTitleInItsFontAndTheBackImageClosesIt() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("coverInfo", new Object[] { cover("Test Reports", "") });
		FlipHorizontalLayoutActivity viewer = Robolectric
				.buildActivity(FlipHorizontalLayoutActivity.class, openGallery(args)).setup().get();
		TextView title = viewer.findViewById(Utility.resId_healthTitleTxt);
		// assertSame holds only if ManagerTypeface returns the same instance each time for this
		// font name.
		assertSame(ManagerTypeface.getTypeface(viewer, "QUICKSAND-BOLD_0"), title.getTypeface());
		RelativeLayout container = viewer.findViewById(Utility.resId_healthFile);
		assertTrue(((FlipViewController) container.getChildAt(0)).getAdapter() instanceof HealthFileAdapter);

		viewer.findViewById(Utility.resId_exitHealthFileBtn).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void frontCoverShowsNameHeadingDateAndDisclaimer() {
		View front = page(openViewer(new Object[] { cover("Test Reports", "2024/03/05 14:07:00") }), 0);
		assertEquals("Ann's", text(front, Utility.resId_userNameTxt));
		assertEquals("Test Reports", text(front, Utility.resId_healthRecord));
		// The stored 24-hour timestamp is reshown with a month name and a 12-hour clock, with the
		// seconds dropped.
		assertEquals("Mar 5, 2024 2:07 PM", text(front, Utility.resId_lastUpdatedDateValue));
		CharSequence disclaimer = ((TextView) front.findViewById(Utility.resId_disclaimerTxt)).getText();
		assertEquals("Disclaimer: For your eyes", disclaimer.toString());
		// The tag is gone from the text but leaves styling behind: exactly two StyleSpans cover
		// the disclaimer.
		assertEquals(2, ((Spanned) disclaimer).getSpans(0, disclaimer.length(), StyleSpan.class).length);
	}

	@Test
	public void frontCoverOfAnyOtherTypeSaysHealthRecordsAndShowsAnUnparsableDateAsIs() {
		View front = page(openViewer(new Object[] { cover("prescriptions", "yesterday") }), 0);
		// Any type other than the one above gets the default heading, and a timestamp that fails
		// to parse is shown unchanged.
		assertEquals("Health Records", text(front, Utility.resId_healthRecord));
		assertEquals("yesterday", text(front, Utility.resId_lastUpdatedDateValue));
	}

	@Test
	public void filePagesShowImageRxNotesPageNumberAndDate() throws Exception {
		// Only a.png is written; b.png and d1.png do not exist.
		writeImage(new File(dataDir, "a.png"), 40, 30);
		FlipViewController flip = openViewer(new Object[] { cover("Test Reports", "") },
				prescription("RX1", "a.png", "d1.png", "take daily"), labReport("RX2", "b.png"));

		// Position 1, since position 0 is the front cover.
		View first = page(flip, 1);
		Bitmap image = ((BitmapDrawable) ((ImageView) first.findViewById(Utility.resId_photo)).getDrawable()).getBitmap();
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());
		assertEquals("RX1", text(first, Utility.resId_title));
		assertEquals("take daily", text(first, Utility.resId_descriptionTxt));
		assertEquals("1", text(first, Utility.resId_pageNoTxt));
		// The prescribed epoch milliseconds are shown with the weekday and no time.
		assertEquals("Wed, Jan 10, 2024", text(first, Utility.resId_investigationDateTxt));
		assertEquals(View.VISIBLE, visibility(first, Utility.resId_digitizeView));

		View second = page(flip, 2);
		// b.png is missing, so the photo falls back to the loading drawable; the shadow tells
		// which resource it was made from.
		assertEquals(Utility.resId_LoadingImage,
				shadowOf(((ImageView) second.findViewById(Utility.resId_photo)).getDrawable()).getCreatedFromResId());
		// A NOTE of "null" shows as empty text but keeps the view visible, whereas the empty note
		// in the next test hides it.
		assertEquals("", text(second, Utility.resId_descriptionTxt));
		assertEquals(View.VISIBLE, visibility(second, Utility.resId_descriptionTxt));
		assertEquals("Thu, Feb 1, 2024", text(second, Utility.resId_investigationDateTxt));
		// The lab report hides the digitise icon even though its digitized path is set. d1.png on
		// the prescription page is missing too, yet that icon shows, so whether the file exists
		// does not decide this.
		assertEquals(View.GONE, visibility(second, Utility.resId_digitizeView));
		assertEquals(View.GONE, visibility(second, Utility.resId_investigationTypeTxt));

		HealthFileAdapter adapter = (HealthFileAdapter) flip.getAdapter();
		// View types: front cover 0, file pages 1, back cover 2.
		assertArrayEquals(new int[] { 0, 1, 1, 2 }, new int[] { adapter.getItemViewType(0),
				adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3) });
	}

	@Test
	public void digitiseIconIsHiddenWithoutADigitizedPathAndAnEmptyImageShowsTheLoadingImage() throws Exception {
		// A zero-byte file exists but cannot be decoded, so the loading drawable is shown just as
		// for a missing file.
		new File(dataDir, "empty.png").createNewFile();
		View page = page(openViewer(null, prescription("RX1", "empty.png", "null", "")), 0);
		// The "null" digitized path hides the icon, and the empty note hides the description view.
		assertEquals(View.GONE, visibility(page, Utility.resId_digitizeView));
		assertEquals(View.GONE, visibility(page, Utility.resId_descriptionTxt));
		assertEquals(Utility.resId_LoadingImage,
				shadowOf(((ImageView) page.findViewById(Utility.resId_photo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void labReportWithoutInvestigationDateFallsBackToThePrescribedDate() {
		HashMap<String, Object> report = labReport("RX2", "b.png");
		// With INVESTIGATION_DATE gone, the lab report shows PRESCRIBED_DATE in the same weekday
		// format.
		report.remove("INVESTIGATION_DATE");
		View page = page(openViewer(null, report), 0);
		assertEquals("Wed, Jan 10, 2024", text(page, Utility.resId_investigationDateTxt));
	}

	@Test
	public void backCoverShowsTheAddress() {
		FlipViewController flip = openViewer(new Object[] { cover("Test Reports", "") },
				prescription("RX1", "a.png", "null", "n"));
		// One file puts the back cover at position 2.
		View back = page(flip, 2);
		assertEquals("1 Main St", text(back, Utility.resId_addressTxt));
		assertEquals("Thank you", text(back, Utility.resId_ThankYouTxt));
	}

	@Test
	public void downloadFiresTheModuleEventAndToastsTheNetworkState() {
		RecordingFunction listener = new RecordingFunction();
		// Registered on the module before the viewer exists; the page's download click reaches it
		// through the module.
		module.addEventListener("downloadPrescriptionEvent", listener);
		View page = page(openViewer(null, prescription("RX9", "a.png", "null", "n")), 0);

		page.findViewById(Utility.resId_downloadPdf).performClick();
		// The event map carries the page's RX number under rx_number.
		assertEquals("RX9", listener.calls.get(0).get("rx_number"));
		assertEquals("Downloading prescription pdf on device.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the event still fires, making two calls, but the toast changes.
		shadowOf(cm).setActiveNetworkInfo(null);
		page.findViewById(Utility.resId_downloadPdf).performClick();
		assertEquals(2, listener.calls.size());
		assertEquals("No network available.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks the view, then builds a ZoomActivity from the next intent started on the application.
	 */
	private ZoomActivity zoomFrom(View page, int id) {
		page.findViewById(id).performClick();
		Intent zoom = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
	}

	/**
	 * One finger per x value, all at y 200. Pointer ids equal their indexes, so each event matches
	 * the fingers put down before it.
	 */
	private static MotionEvent touch(int action, float... xs) {
		int count = xs.length;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void tappingAPageImageOpensItZoomableAndTheDigitiseIconOpensTheDigitizedImage() throws Exception {
		writeImage(new File(dataDir, "a.png"), 40, 30);
		writeImage(new File(dataDir, "d1.png"), 20, 10);
		View page = page(openViewer(null, prescription("RX1", "a.png", "d1.png", "n")), 0);

		ZoomActivity zoom = zoomFrom(page, Utility.resId_photo);
		assertTrue(!zoom.isFinishing());
		TouchImageView image = (TouchImageView) ((android.view.ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The fingers go down 100 px apart and spread to 200 and then 300 px. The expected scale,
		// 1.5, is the ratio of the last two spans, 300 / 200.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 250));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 300));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 350));
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// The 0.01 tolerance absorbs float rounding in the matrix.
		assertEquals(1.5f, values[Matrix.MSCALE_X], 0.01f);

		// The digitise icon opens d1.png, 20 px wide, instead of the page image.
		ZoomActivity digitised = zoomFrom(page, Utility.resId_digitizeView);
		TouchImageView digitisedImage = (TouchImageView) ((android.view.ViewGroup) digitised.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(20, ((BitmapDrawable) digitisedImage.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void zoomClosesWithoutDataOrWithoutTheFile() {
		// An intent without a data extra makes ZoomActivity toast and finish straight away.
		ZoomActivity noData = Robolectric.buildActivity(ZoomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZoomActivity.class)).setup().get();
		assertEquals("Data not found.", ShadowToast.getTextOfLatestToast());
		assertTrue(noData.isFinishing());

		View page = page(openViewer(null, prescription("RX1", "missing.png", "null", "n")), 0);
		// A missing image file also finishes the zoom.
		assertTrue(zoomFrom(page, Utility.resId_photo).isFinishing());
	}

	@Test
	public void launchErrorGivesTheErrorCallbackTheErrorResponse() {
		RecordingFunction error = new RecordingFunction();
		// With checkActivities on, starting an activity the package manager cannot resolve fails.
		// The viewer is removed so that openGallery's launch fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removeActivity(new ComponentName(root, FlipHorizontalLayoutActivity.class));
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("error", error);
		module.openGallery(args);

		// No launch was recorded; the error callback got code -1 and the string "error".
		assertNull(shadowOf(root).getNextStartedActivityForResult());
		assertEquals(-1, error.calls.get(0).get("code"));
		assertEquals("error", error.calls.get(0).get("error"));
	}

	@Test
	public void travelAdapterShowsTheSharedPagesAndFiresDownload() throws Exception {
		openGallery(new HashMap<String, Object>());
		RecordingFunction listener = new RecordingFunction();
		module.addEventListener("downloadPrescriptionEvent", listener);
		File image = writeImage(new File(dataDir, "t.png"), 12, 8);
		// IMG_DESCRIPTIONS is static and shared across tests, so it is cleared first to make the
		// entry added here position 0.
		HealthFile.IMG_DESCRIPTIONS.clear();
		HealthFile.IMG_DESCRIPTIONS.add(new HealthFile.Data(image.getAbsolutePath(), "first", "RX7"));
		TravelAdapter adapter = new TravelAdapter(root);

		View view = adapter.getView(0, null, null);
		// The title is the position, a dot and the RX number.
		assertEquals("0. RX7", text(view, Utility.resId_title));
		ImageView photo = view.findViewById(Utility.resId_photo);
		assertEquals(12, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		photo.performClick();
		// The travel adapter starts zoom from root, carrying the tapped position.
		Intent zoom = shadowOf(root).getNextStartedActivity();
		assertEquals(0, zoom.getIntExtra("position", -1));

		view.findViewById(Utility.resId_downloadPdf).performClick();
		assertEquals("RX7", listener.calls.get(0).get("rx_number"));
		assertEquals("Dowanlaoding Prescription..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickListenersFireTheEventOrOpenTheZoom() {
		openGallery(new HashMap<String, Object>());
		RecordingFunction listener = new RecordingFunction();
		module.addEventListener("downloadPrescriptionEvent", listener);
		ArrayList<HealthFile> pages = new ArrayList<HealthFile>();
		// Built directly, with no openGallery intent, to drive the adapter and listeners on their
		// own.
		HealthFile file = new HealthFile("files", "RX1", "a.png", null, "", "", "", "", "", null, "x", null, null, "1");
		pages.add(file);
		HealthFileAdapter adapter = new HealthFileAdapter(root, pages);

		// Both the digitise and the download listener fire downloadPrescriptionEvent, so one click
		// each records two calls.
		new DigitisePrescriptionClickListener(adapter).onClick(null);
		assertEquals("Show Digitize Prescription.", ShadowToast.getTextOfLatestToast());
		new DownloadPrescriptionClickListener(adapter).onClick(null);
		assertEquals("Downloading Prescription.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, listener.calls.size());

		// The position and file given to the listener come back as the zoom intent's position and
		// data extras.
		new ZoomPositionClickListener(adapter, 3, file).onClick(null);
		Intent zoom = shadowOf(root).getNextStartedActivity();
		assertEquals(3, zoom.getIntExtra("position", -1));
		assertSame(file, zoom.getSerializableExtra("data"));
	}
}
