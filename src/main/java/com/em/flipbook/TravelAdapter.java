/*
 * Feeds a flip view with pages built from a private copy of HealthFile.IMG_DESCRIPTIONS; each page
 * shows a numbered rx title, a photo and a download button. getView reuses any convertView and
 * binds the item at the position wrapped by the list size. It shows the image file when one is
 * present and wires taps to ZoomActivity and to the handler's download event.
 */
package com.em.flipbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aphidmobile.utils.AphidLog;
import com.aphidmobile.utils.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TravelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HealthFile.Data> travelData;
	private Context context;
	private int repeatCount = 1;
	FlipbookmoduleModule flipbookmoduleModule;
	FlipbookmoduleModule.FlipBookResultHandler flipBookResultHandler;
	
	public TravelAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Copies the static list, so removeData shrinks only this adapter's data.
		travelData = new ArrayList<HealthFile.Data>(HealthFile.IMG_DESCRIPTIONS);
		flipbookmoduleModule = new FlipbookmoduleModule();	
	}

	@Override
	public int getCount() {
		
		// With repeatCount above 1 the list cycles: 4 items and a repeatCount of 2 give 8 pages.
		return travelData.size() * repeatCount;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		
		if (convertView == null) {
			layout = inflater.inflate(Utility.resId_complex1Layout, null);
			AphidLog.d("created new view from adapter: %d", position);
		}
		
		ImageView imageView = null;

		// The modulo wraps repeated pages back onto the list: with 4 items, position 5 binds item
		// 1. The title still shows the unwrapped position.
		HealthFile.Data data = travelData.get(position % travelData.size());
		((TextView) UI.findViewById(layout, Utility.resId_title)).setText(AphidLog.format("%d. %s", position, data.rxNumber));

		ImageView downloadPdfView = UI.findViewById(layout, Utility.resId_downloadPdf);
		
		File imgFile = new File(data.imageFilename);

		// If the file is missing, imageView stays null and the photo is cleared of its bitmap and
		// click listener, so a recycled view shows no earlier image and opens no zoom.
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());

			imageView = UI.findViewById(layout, Utility.resId_photo);
			imageView.setImageBitmap(myBitmap);
		} else {
			ImageView photo = UI.findViewById(layout, Utility.resId_photo);
			photo.setImageDrawable(null);
			photo.setOnClickListener(null);
		}
		
		if (imageView != null)
		{
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Intent zoomIntent = new Intent(context,
							ZoomActivity.class);
					// Passes the adapter position, not the wrapped list index.
					zoomIntent.putExtra("position", position);
					context.startActivity(zoomIntent);
				}
			});
		}
		

		downloadPdfView.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Sends this page's rx number, and the toast shows whatever the outcome.
				FlipbookmoduleModule.getHandler().triggerEvent("downloadPrescriptionEvent", data.rxNumber);
				Toast.makeText(context, "Dowanlaoding Prescription..", Toast.LENGTH_LONG).show();
			}
		});

		return layout;
	}
	
	
	public void removeData(int position){
		
		// Keeps at least one item; observers are not notified here.
		if(travelData.size()>1)
		travelData.remove(position);
		
	}
}
