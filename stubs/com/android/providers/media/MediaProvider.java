// Stand-in for the device's media store (the host's provider of MediaStore.Images): it answers image
// queries from the image files found under external storage, honouring the projection, selection,
// selection arguments and sort order. Register it with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

public class MediaProvider extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
			+ " bucket_id TEXT, bucket_display_name TEXT)");
		return true;
	}

	/**
	 * Any uri gets rows of the one images table, rebuilt from files on each call; Android's
	 * MediaProvider routes each uri to its own table and keeps rows in a database the media
	 * scanner fills.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
		String sortOrder)
	{
		db.delete("images", null, null);
		addImages(Environment.getExternalStorageDirectory());
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private void addImages(File dir)
	{
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			if (file.isDirectory()) {
				addImages(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
				values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
				values.put(MediaStore.Images.Media.BUCKET_ID,
					String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
				values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
				db.insert("images", null, values);
			}
		}
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
