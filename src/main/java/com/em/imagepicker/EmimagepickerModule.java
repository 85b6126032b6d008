/*
 * Exposes a Titanium module that opens an album picker activity, lets the user choose up to four
 * images, and hands them back to JavaScript as image blobs with their file names. openGallery
 * stores the caller's callbacks in fields and launches the picker with request code 2000.
 * onResult, called later with this module as handler, fires the cancel, in-progress, success or
 * error callback. Decoding runs on a new thread, where each path goes through
 * decodeBitmapResource, getRotatedImage and calculateInSampleSize in turn.
 */
package com.em.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.em.imagepicker.activities.AlbumSelectActivity;
import com.em.imagepicker.models.ImagePic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;

@Kroll.module(name="Emimagepicker", id="com.em.imagepicker")
public class EmimagepickerModule extends KrollModule implements TiActivityResultHandler
{

	// Standard Debugging variables
	private static final String LCAT = "EmimagepickerModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Set by registerCallbacks and kept across calls; each send method does nothing while its
	 * field is null.
	 */
	private KrollFunction successCallback=null;
	private KrollFunction inprogressCallback=null;
	private KrollFunction errorCallback=null;
	private KrollFunction cancelCallback=null;


	public EmimagepickerModule()
	{
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}

	// Methods
	@Kroll.method
	public String example()
	{
		Log.d(LCAT, "example called");
		return "hello world";
	}

	// Properties
	@Kroll.getProperty
	public String getExampleProp()
	{
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	/**
	 * Only logs the value; nothing is stored, so getExampleProp keeps returning its fixed string.
	 */
	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}

	@SuppressWarnings("rawtypes")
	@Kroll.method
	protected void openGallery(HashMap arguments)
	{

		KrollDict properties = new KrollDict(arguments);
		registerCallbacks(arguments);


		final Activity currentActivity = TiApplication.getAppCurrentActivity();
		// The cast requires the current activity to implement TiActivitySupport, which supplies
		// launchActivityForResult with a result handler.
		final TiActivitySupport support = (TiActivitySupport) currentActivity;

		Intent i = new Intent(currentActivity, AlbumSelectActivity.class);
		// set limit on number of images that can be selected
		i.putExtra("limit",4);      
		// Request code 2000 is the value onResult checks to recognise a picker result, so the two
		// must stay equal.
		support.launchActivityForResult(i, 2000, this);

	}


	@Override
	public void onResult(Activity activity, int requestCode, int resultCode, final Intent data) {     
		// Just handling for cancel
		if (resultCode == Activity.RESULT_CANCELED) {

			// Any cancelled result fires the cancel event, whatever its request code.
			sendCancelEvent();

		}else{

			// Request code 100 only reads the single_path extra; no callback fires for it.
			if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
				
				String  imgPath = data.getStringExtra("single_path");	
				
			}else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {

				// fire the in progress listener
				sendInProgressEvent();

				// decode the selected images off the UI thread
				new Thread(new Runnable() {
					public void run() {


						// Each ImagePic supplies a path and a name, copied into parallel arrays so
						// that index i refers to the same image in both.
						ArrayList<ImagePic> images = data.getParcelableArrayListExtra("images");

						String[] all_path = new String[images.size()];

						String[] all_fileNames = new String[images.size()];

						for(int i = 0, l = images.size(); i < l; i++) {
							all_path[i] = images.get(i).path;
							all_fileNames[i] = images.get(i).name;
							Log.e(LCAT, all_fileNames[i]+" : "+all_path[i]);
						}

						TiBlob[] emblob = new TiBlob[all_path.length];

						int i = 0;
						System.gc();
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels, and those original sizes become the target size, so a 4000x3000
						// photo is sampled at 1 and scaled to 4000x3000.
						for (String path : all_path) {

							// Here we will calculate the image height and width which we will then use to do our resizing with
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
							int imageHeight = options.outHeight;
							int imageWidth = options.outWidth;
							Log.e(LCAT, "imageWidth:"+imageWidth+" imageHeight: "+imageHeight);

							emblob[i] = decodeBitmapResource(path, imageWidth,imageHeight);
							// The first image that fails to decode ends the thread with an error
							// event naming that file, and no success event follows, even for
							// images already decoded.
							if (emblob[i] == null) {
								sendErrorEvent("Could not decode " + all_fileNames[i]);
								return;
							}

							i++;
						}


						// Blobs go under filePath and names under fileNames, in picker order; like
						// the error event, this callback is called from the worker thread.
						sendSuccessEvent(emblob,all_fileNames);

					}
				}).start();          

			}
		}
	}


	/**
	 * Returns the largest power of two that keeps both halved sides above the request. Example: a
	 * 4000x3000 image with a 1000x750 request gives halves 2000 and 1500; at 1 both exceed, so it
	 * doubles to 2; at 2, 1500/2 = 750 is not above 750, so 2 is returned. If neither side exceeds
	 * the request, 1 is returned.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) { 
		 
		// Raw height and width of image 
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			int halfHeight = height / 2;
			int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		Log.d("TEST123","inSampleSize== "+inSampleSize);
		return inSampleSize;
	} 


	/**
	 * The bitmap is recycled as soon as the blob is made, so it must not be used after this call.
	 * Returns null when the image can't be decoded.
	 */
	public TiBlob decodeBitmapResource(String path, int width, int height){

		Bitmap opBitmap = getRotatedImage(path, width,height);
		if (opBitmap == null) return null;
		TiBlob emblob = TiBlob.blobFromImage(opBitmap);
		opBitmap.recycle();
		
		return emblob;

	}


	private void sendSuccessEvent(TiBlob[] emblob,String[] fileNames) {
		if (successCallback != null) {
			HashMap<String, Object> event = new HashMap<String, Object>();
			// success is sent as the string "true", not a boolean.
			event.put("success", "true");
			event.put("filePath", emblob);
			event.put("fileNames", fileNames);
			successCallback.call(getKrollObject(), event);
		}
	}


	private void sendInProgressEvent() {
		if(inprogressCallback != null){
			HashMap<String, String> event = new HashMap<String, String>();                              
			inprogressCallback.call(getKrollObject(),event); 
		}
	}

	private void sendCancelEvent() {
		if(cancelCallback != null){
			HashMap<String, String> event = new HashMap<String, String>();                              
			event.put("message", "Cancelled");
			cancelCallback.call(getKrollObject(),event); 
		}
	}

	private void sendErrorEvent(String msg) {
		if(errorCallback != null){
			HashMap<String, String> event = new HashMap<String, String>();                              
			event.put("message", msg);
			errorCallback.call(getKrollObject(),event); 
		}
	}

	/**
	 * Only keys that are present and hold a KrollFunction replace a field; a missing or
	 * non-function value leaves any callback from an earlier call in place.
	 */
	public void registerCallbacks(@SuppressWarnings("rawtypes") HashMap data) {
		if (data.containsKey("success")) {
			Object success = data.get("success");
			if (success instanceof KrollFunction) {
				successCallback = (KrollFunction) success;
			}
		}
		if (data.containsKey("inprogress")) {
			Object inprogress = data.get("inprogress");
			if (inprogress instanceof KrollFunction) {
				inprogressCallback = (KrollFunction) inprogress;
			}
		}

		if (data.containsKey("cancel")) {
			Object cancel = data.get("cancel");
			if (cancel instanceof KrollFunction) {
				cancelCallback = (KrollFunction) cancel;
			}
		}

		if (data.containsKey("error")) {
			Object error = data.get("error");
			if (error instanceof KrollFunction) {
				errorCallback = (KrollFunction) error;
			}
		}

	}

	@Override
	public void onError(Activity activity, int requestCode, Exception e) {

		// The error message is the exception's own message, which may be null.
		sendErrorEvent(e.getMessage());
	}





	/**
	 * Decodes with sampling, scales back to width x height, then applies the EXIF rotation. A 90
	 * or 270 turn swaps the output's width and height. Returns null if the file doesn't decode, or
	 * if reading EXIF or building the bitmap throws.
	 */
	private Bitmap getRotatedImage(String file, int width,int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();

        // Decode bitmap bounds only to get the image height and width.
        options.inJustDecodeBounds = true;   
        BitmapFactory.decodeFile(file, options);
        // calculateInSampleSize reads the outWidth and outHeight filled by the bounds-only decode
        // just above, so that decode must come first.
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;   
         
        Bitmap opBitmap = BitmapFactory.decodeFile(file, options);
        if (opBitmap == null) return null;
        // Scaling to width x height after sampling gives exactly the requested size, since
        // sampling by a power of two can undershoot it.
        Bitmap resized = Bitmap.createScaledBitmap(opBitmap, width, height, true);
        Bitmap rotatedBitmap = null;

		try {
			final ExifInterface exif = new ExifInterface(file);
			final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION , ExifInterface.ORIENTATION_NORMAL);	
			Matrix matrix = new Matrix(); // the matrix to perform the rotation

			// Only the three rotation values get a turn; every other orientation, mirrored ones
			// included, falls to default and goes through createBitmap with an identity matrix, so
			// no turn is applied.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.postRotate(270);
				rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.postRotate(180);
				rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
				rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
				break;
			default:rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return rotatedBitmap;
	}

}
