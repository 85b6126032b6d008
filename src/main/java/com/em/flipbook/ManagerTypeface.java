/*
 * Hands out typefaces by name from a static cache shared by all callers. Each one is created
 * through FactoryTypeface on first request, under a lock, and whatever the factory returns, null
 * included, is stored and reused.
 */
package com.em.flipbook;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.util.Log;

public class ManagerTypeface {
	private static final Map<String, Typeface> typefacesCache = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context context, String typeface) {
		synchronized (typefacesCache) {
			if (!typefacesCache.containsKey(typeface)) {
				typefacesCache.put(typeface,
						FactoryTypeface.createTypeface(context, typeface));
			}
			Log.e("ManagerTypeface", String.valueOf(typefacesCache.get(typeface)));
			return typefacesCache.get(typeface);
		}
	}
}
