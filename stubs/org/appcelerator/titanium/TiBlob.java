// Stand-in for the Titanium runtime's blob: the image's bytes (PNG) and size, as JavaScript reads them.
package org.appcelerator.titanium;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Only image blobs exist in this stub, while Titanium's TiBlob also wraps files, raw bytes and
 * text.
 */
public class TiBlob
{
	private final byte[] data;
	private final int width;
	private final int height;

	private TiBlob(byte[] data, int width, int height)
	{
		this.data = data;
		this.width = width;
		this.height = height;
	}

	public static TiBlob blobFromImage(Bitmap image)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new TiBlob(out.toByteArray(), image.getWidth(), image.getHeight());
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public Bitmap getImage()
	{
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
