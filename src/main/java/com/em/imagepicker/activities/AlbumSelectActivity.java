/*
 * Reuses one ListView, built in code, for two stages. First it lists the MediaStore image albums.
 * A tap on an album swaps in that album's images as a multiple-choice list and shows the Done
 * button. Row positions index albumIds in the first stage and images in the second. The image
 * click handler undoes any check past the limit. Done walks the checked positions and returns the
 * matching ImagePic objects with RESULT_OK.
 */
package com.em.imagepicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.em.imagepicker.models.ImagePic;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the device's image albums, then the images of the album the user picks. The user checks
 * up to the intent's "limit" images; done returns them as the "images" extra, back cancels.
 */
public class AlbumSelectActivity extends Activity {

	/**
	 * Bucket ids in the same order as the album rows, so a tapped position maps straight to its
	 * id.
	 */
	private final ArrayList<String> albumIds = new ArrayList<String>();
	/**
	 * showImages fills this in row order, so index i is the image on row i.
	 */
	private final ArrayList<ImagePic> images = new ArrayList<ImagePic>();
	private ListView listView;
	private Button doneButton;
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a "limit" extra only one image can be checked.
		limit = getIntent().getIntExtra("limit", 1);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		// Zero height with weight 1 gives the list all the space the button leaves.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		doneButton = new Button(this);
		doneButton.setText("Done");
		// Stays hidden while albums are listed, so Done cannot run before images are shown.
		doneButton.setVisibility(View.GONE);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendCheckedImages();
			}
		});
		root.addView(doneButton);
		setContentView(root);
		showAlbums();
	}

	private void showAlbums() {
		// The query returns one row per image. Keying by bucket id keeps one entry per album, in
		// first-seen order, which follows the sort by album name.
		LinkedHashMap<String, String> albums = new LinkedHashMap<String, String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				albums.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// Keys and values come from the same map, so ids and displayed names share positions.
		albumIds.addAll(albums.keySet());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>(albums.values())));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showImages(albumIds.get(position));
			}
		});
	}

	private void showImages(String albumId) {
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME },
				MediaStore.Images.Media.BUCKET_ID + " = ?", new String[] { albumId },
				MediaStore.Images.Media.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns follow the projection: 0 is the file path, 1 the display name.
				images.add(new ImagePic(cursor.getString(0), cursor.getString(1)));
				names.add(cursor.getString(1));
			}
			cursor.close();
		}
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click has already toggled the row, so the new count is checked. With limit
				// 2, checking a third row gives 3 > 2, and the row is unchecked again.
				if (listView.isItemChecked(position) && listView.getCheckedItemCount() > limit) {
					listView.setItemChecked(position, false);
					Toast.makeText(AlbumSelectActivity.this, "You can select up to " + limit + " images.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		doneButton.setVisibility(View.VISIBLE);
	}

	private void sendCheckedImages() {
		ArrayList<ImagePic> checked = new ArrayList<ImagePic>();
		for (int i = 0; i < images.size(); i++) {
			if (listView.isItemChecked(i)) {
				checked.add(images.get(i));
			}
		}
		Intent data = new Intent();
		data.putParcelableArrayListExtra("images", checked);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
