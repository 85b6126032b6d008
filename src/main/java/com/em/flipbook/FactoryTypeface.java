/*
 * Loads a typeface from the app assets at fonts/<name>.TTF, logging that path first. Each call
 * reads the asset again, and a missing file makes createFromAsset throw.
 */
package com.em.flipbook;

import android.content.Context;
import android.graphics.Typeface;

import org.appcelerator.titanium.util.Log;

public class FactoryTypeface {

    public static Typeface createTypeface(Context context, String typeface) {
        Log.e("FactoryTypeface", String.format("fonts/%s.TTF", typeface));

        return Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.TTF", typeface));
    }
}
