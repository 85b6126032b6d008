/*
 * Holds Android resource ids as shared static ints, looked up by resource name at run time, plus a
 * helper that builds the path of the app's private data folder. loadResourceIds must run once with
 * a Context before any id field is read; until then every field holds -1. After loading, a name
 * with no matching resource in the app's package leaves 0 in its field, because getIdentifier
 * returns 0 when nothing matches. getDataDir stands apart and needs no prior setup.
 */
package com.em.flipbook;

import android.content.Context;
import android.content.res.Resources;

/**
 * Static variable for resource id's
 * 
 */
public final class Utility {

	/**
	 * Every field starts at -1, so -1 means loadResourceIds has not run yet, while 0 afterwards
	 * means the named resource was not found.
	 */
	public static int resId_healthfilePages = -1;
	public static int resId_complex1Layout = -1;
	public static int resId_photo = -1;
	public static int resId_title = -1;
	public static int resId_downloadPdf = -1;
	public static int resId_digitizeView = -1;
	public static int resId_healthFileController = -1;
	public static int resId_textSize = -1;

	public static int resId_flipView = -1;
	public static int resId_strtitle = -1;
	public static int resId_healthFileLayout = -1;
	public static int resId_exitHealthFileBtn = -1;
	public static int resId_healthTitleTxt = -1;
	public static int resId_healthFile = -1;

	public static int resId_descriptionTxt = -1;
	public static int resId_userNameTxt = -1;
	public static int resId_lastUpdatedDateTxt = -1;
	public static int resId_lastUpdatedDateValue = -1;
	public static int resId_disclaimerTxt = -1;
	public static int resId_addressTxt = -1;
	public static int resId_healthFileBackCover = -1;
	public static int resId_healthFileCover = -1;
	public static int resId_backButtonView = -1;
	public static int resId_LoadingImage = -1;
	public static int resId_investigationTypeTxt = -1;
	public static int resId_investigationDateTxt = -1;
	public static int resId_pageNoTxt = -1;
	public static int resId_healthRecord = -1;
	public static int resId_ThankYouTxt = -1;
	
	public static int resId_usingEasyViewTxt = -1;
	public static int resId_font_bold = -1;
	public static int resId_font_regular = -1;
	public static int resId_font_light = -1;

	
	
	
	
	
	public static void loadResourceIds(Context context){

		// Lookups search the Context's own package, so each resource must be declared in the
		// hosting app under exactly the name given below.
		String packageName = context.getPackageName();
		Resources myResources = context.getResources();
		

		// Each lookup pairs a resource name with its type (layout, id, dimen, drawable or string),
		// and the name often differs from the field name: resId_strtitle reads the id
		// activity_title and resId_healthFile reads healthFileView.
		resId_healthfilePages = myResources.getIdentifier("healthfilepages", "layout", packageName);
		resId_complex1Layout = myResources.getIdentifier("complex1", "layout", packageName);
		resId_photo = myResources.getIdentifier("photo", "id", packageName);
		resId_title = myResources.getIdentifier("title", "id", packageName);
		resId_downloadPdf = myResources.getIdentifier("downloadPdf", "id", packageName);
		resId_digitizeView = myResources.getIdentifier("digitizeView", "id", packageName);
		resId_investigationTypeTxt = myResources.getIdentifier("investigationType", "id", packageName);
		resId_investigationDateTxt = myResources.getIdentifier("investigationDate", "id", packageName);
		resId_pageNoTxt = myResources.getIdentifier("pageNo", "id", packageName);
		resId_healthFileController = myResources.getIdentifier("healthfile_controller_layout","layout", packageName);
		resId_textSize =  myResources.getIdentifier("textSize", "dimen", packageName);
		resId_flipView = myResources.getIdentifier("flipView", "id", packageName);
		resId_strtitle = myResources.getIdentifier("activity_title", "id", packageName);
		
		resId_LoadingImage = myResources.getIdentifier("loadingimage", "drawable", packageName);
		
		resId_healthFileLayout = myResources.getIdentifier("healthfile", "layout", packageName);
		// resId_backButtonView and resId_exitHealthFileBtn both look up the id exitHealthFile, so
		// they always hold the same value.
		resId_backButtonView = myResources.getIdentifier("exitHealthFile", "id", packageName);
		resId_healthFile = myResources.getIdentifier("healthFileView", "id", packageName);

		resId_healthTitleTxt = myResources.getIdentifier("healthFileTitle", "id", packageName);
		resId_exitHealthFileBtn = myResources.getIdentifier("exitHealthFile", "id", packageName);
		resId_descriptionTxt = myResources.getIdentifier("description", "id", packageName);
		
		resId_healthFileBackCover = myResources.getIdentifier("healthfilebackpage", "layout", packageName);
		resId_healthFileCover = myResources.getIdentifier("healthfilecover", "layout", packageName);
		resId_userNameTxt = myResources.getIdentifier("userName", "id", packageName);
		resId_healthRecord = myResources.getIdentifier("healthRecord", "id", packageName);
		resId_lastUpdatedDateTxt = myResources.getIdentifier("lastUpdatedDate", "id", packageName);
		resId_lastUpdatedDateValue = myResources.getIdentifier("lastUpdatedDateValue", "id", packageName);
		resId_disclaimerTxt = myResources.getIdentifier("disclaimer", "id", packageName);
		resId_addressTxt = myResources.getIdentifier("address", "id", packageName);
		resId_ThankYouTxt = myResources.getIdentifier("thankYouMsg", "id", packageName);
		
		resId_usingEasyViewTxt = myResources.getIdentifier("usingEasyViewMsg", "id", packageName);
		// The three font fields hold ids of string resources, not font resources; the regular one
		// is looked up under the name quicksand_reguler.
		resId_font_bold = myResources.getIdentifier("quicksand_bold", "string", packageName);
		resId_font_regular = myResources.getIdentifier("quicksand_reguler", "string", packageName);
		resId_font_light = myResources.getIdentifier("quicksand_light", "string", packageName);
		
	}


	
	/**
	 * Returns the app's private data directory with /app_appdata/ appended, ending in a slash so
	 * callers can append a relative file name directly: a data directory D gives D/app_appdata/,
	 * and a name pic.jpg then gives D/app_appdata/pic.jpg. Throws if the package manager cannot
	 * find the app's own package info.
	 */
	public static String getDataDir(Context context) throws Exception {

		return context.getPackageManager().getPackageInfo(context.getPackageName(),0).applicationInfo.dataDir+"/app_appdata/";
	
	}


}
