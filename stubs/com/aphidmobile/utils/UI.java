// Stand-in for the page-flip library's view helper: a typed findViewById.
package com.aphidmobile.utils;

import android.view.View;

public class UI
{
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View parent, int id)
	{
		return (T) parent.findViewById(id);
	}
}
