/*
 * Shows one image file that belongs to a HealthFile passed in the launching Intent, filling the
 * whole screen. onCreate resolves the data folder through Utility.getDataDir and takes the
 * digitized or the ordinary image path, chosen by the Intent's type extra. It decodes that file
 * into a bitmap and sets it on a TouchImageView, which becomes the whole content view. When the
 * Intent, the HealthFile or a readable non-empty file is missing, the activity closes itself.
 */
package com.em.flipbook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import org.appcelerator.titanium.util.Log;

public class ZoomActivity extends Activity {

	/**
	 * Data folder prefix ending in a slash; image paths from the HealthFile are appended to it as
	 * relative names.
	 */
	String directory_path = null;

	/** Called when the activity is first created. */


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		 try {
				directory_path = Utility.getDataDir(this);	
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Exception", " :"+directory_path +" e:"+e.toString());	
			}


		// The view gets a semi-transparent black background (#80000000, alpha 0x80 out of 0xFF)
		// before any image is set.
		TouchImageView imageView = new TouchImageView(this);
		// don't change the color of Image
		imageView.setBackgroundColor(Color.parseColor("#80000000"));


		// Set Image
		if(getIntent()!=null){
			Log.e("getIntent()", " :"+getIntent());

			String type = getIntent().getStringExtra("type");

			HealthFile healthFile = (HealthFile)getIntent().getSerializableExtra("data");

			if(healthFile!=null){

				String imgPath = null;

				Log.e("type", " :"+type);


				// Only the exact value "digitise" selects the digitized path; any other non-null
				// type selects the regular image path.
				if(type!=null){
					if(type.equals("digitise")){ 

						imgPath = healthFile.getDigitizeFilePath();


					}else{ 

						imgPath = healthFile.getImageFilePathName();

					}
				}


				File imgFile = new  File(directory_path+imgPath);



				// A zero-length file is treated like a missing one, so the activity closes instead
				// of decoding it.
				if( imgFile != null && imgFile.exists () && imgFile.length() > 0){

					try{


						Log.e("getAbsolutePath:", imgFile.getAbsolutePath());


						Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());


						Log.e("Load Bitmap :", ""+myBitmap);

						imageView.setImageBitmap(myBitmap);

					}catch(Exception e){
						Log.e("Load Bitmap Error:", ""+e.getMessage());
						finish();

					}

				}else{
					finish();
				}	
			}else{
				Toast.makeText(this, "Data not found.", Toast.LENGTH_LONG).show();
				// finish only schedules the close; onCreate still runs on to setContentView below.
				finish();
			}

		}else{
			finish();
		}

		//-- set layout
		setContentView(imageView);

	}


	private static final ImageView.ScaleType[] scaleTypes = new ImageView.ScaleType[] {
		ImageView.ScaleType.CENTER, // 0
		ImageView.ScaleType.CENTER_CROP, // 1
		ImageView.ScaleType.CENTER_INSIDE, // 2
		ImageView.ScaleType.FIT_XY, // 3
		ImageView.ScaleType.FIT_CENTER, // 4
	};

}
