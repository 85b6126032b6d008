/*
 * Feeds a page-flipping list view with health-record pages built from a list of HealthFile items,
 * each tagged frontcover, files or backcover. getView inflates the layout for the item's page
 * type, caches its child views in a HealthFileHolder set as the layout's tag, then binds text,
 * visibility, typefaces and click handlers from that item. getItemViewType maps the same page
 * types onto the three view types that getViewTypeCount declares. Private helpers reformat date
 * strings, and file pages send the download event through FlipbookmoduleModule's handler and open
 * ZoomActivity when the image or the digitise button is tapped.
 */
package com.em.flipbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.aphidmobile.utils.UI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.appcelerator.titanium.util.Log;

public class HealthFileAdapter extends BaseAdapter {

	/**
	 * Multiplier on the page count: with 1, each item appears once, so 5 items give getCount 5;
	 * setting 3 would report 15.
	 */
	private int repeatCount = 1;
	Context context;
	private List<HealthFile> healthFileData;
	/**
	 * Prefix for file-page image paths, joined to each item's image name by plain concatenation,
	 * so no separator is added between them. It stays null if the lookup in the constructor
	 * throws.
	 */
	String directory_path = null;
	/**
	 * Typeface asset names handed to ManagerTypeface, which creates each one once and then serves
	 * it from its cache.
	 */
	private String quickSandFontBold = "QUICKSAND-BOLD_0";
	private String quickSandFontRegular = "QUICKSAND-REGULAR_0";
	private String quickSandFontLight = "QUICKSAND-LIGHT_0";
		
	/*Constructor of the class
	 * @param context
	 * @param healthFileList
	 */
	public HealthFileAdapter(final Context context, final ArrayList<HealthFile> healthFileList) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so removeData changes that list too.
		healthFileData = healthFileList;
		
		try {
			
			directory_path = Utility.getDataDir(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/*
	 * Returns the number of pages, repeated repeatCount times.
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return healthFileData.size() * repeatCount;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	/*Returns Page type of current page i.e, frontcover/files/backcover
	 * @param position 
	 * @return pagetypevalue
	 */
	public String getPageType(int position){
		
		// Indexes the list directly, so position must be below the list size. getView binds only
		// the values frontcover, files and backcover.
		return healthFileData.get(position).getPageType();
		
	}
	public HealthFile getHealthFileItem(int position){
		return healthFileData.get(position);
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position itself rather than the HealthFile; getHealthFileItem gives the
		// item.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

		@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		String pageType = getPageType(position);
		Log.e("pageType"," :"+pageType);
		
			View layout= null;
			// A convertView is reused only when its tag is not a HealthFileHolder. Every layout
			// inflated below is tagged with one, so views tagged by this method are not reused and
			// a fresh layout is inflated for the page type.
			if (convertView != null && !(convertView.getTag() instanceof HealthFileHolder)) {
				layout = convertView;
				Log.e("layout else ","View is not null for position "+position);
			} else {
			Log.e("layout ","View is null for position "+position);
			if (pageType.equals("frontcover")){
				// Front cover: each child is looked up once, given its typeface and stored in the
				// holder, so the binding step below reads the views from the tag.
				layout = LayoutInflater.from(context).inflate(Utility.resId_healthFileCover, parent, false);
				HealthFileHolder frontHolder = new HealthFileHolder();
				frontHolder.title = UI.findViewById(layout, Utility.resId_title);
				frontHolder.title.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				frontHolder.healthRecord = UI.findViewById(layout, Utility.resId_healthRecord);
				frontHolder.healthRecord.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				frontHolder.nameView = UI.findViewById(layout, Utility.resId_userNameTxt);
				frontHolder.nameView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				frontHolder.lastUpdatedDateView = UI.findViewById(layout, Utility.resId_lastUpdatedDateTxt);
				frontHolder.lastUpdatedDateView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				frontHolder.lastUpdatedDateValue = UI.findViewById(layout, Utility.resId_lastUpdatedDateValue);
				frontHolder.lastUpdatedDateValue.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				frontHolder.disclaimerView = UI.findViewById(layout, Utility.resId_disclaimerTxt);
				frontHolder.disclaimerView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				layout.setTag(frontHolder);
			}
			else if (pageType.equals("files")){
				Log.e("files view init", "files"+Utility.resId_healthfilePages);
				// An exception while building the file page is logged here rather than thrown out
				// of getView.
				try{
				layout = LayoutInflater.from(context).inflate(Utility.resId_healthfilePages, parent, false);
				HealthFileHolder filePageHolder = new HealthFileHolder();
				Log.e("files view init", "files");
				filePageHolder.imageFilePathView = UI.findViewById(layout, Utility.resId_photo);
				filePageHolder.downloadPdfView = UI.findViewById(layout, Utility.resId_downloadPdf);
				filePageHolder.digitiseView = UI.findViewById(layout, Utility.resId_digitizeView);
				filePageHolder.rxNumberView = UI.findViewById(layout, Utility.resId_title);
				filePageHolder.rxNumberView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				filePageHolder.notesView = UI.findViewById(layout, Utility.resId_descriptionTxt);
				filePageHolder.notesView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				Log.e("files view init", "files");
				filePageHolder.pageNoView = UI.findViewById(layout, Utility.resId_pageNoTxt);
				filePageHolder.investigationTypeView = UI.findViewById(layout, Utility.resId_investigationTypeTxt);
				filePageHolder.investigationTypeView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				filePageHolder.investigationDateView = UI.findViewById(layout, Utility.resId_investigationDateTxt);
				filePageHolder.investigationDateView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				Log.e("files view init", "files");
				
				layout.setTag(filePageHolder);
				}catch(Exception e){

					Log.e("Exception: ", e.getMessage() + " " +e.toString());
				}
			}
			else if (pageType.equals("backcover")){
				layout = LayoutInflater.from(context).inflate(Utility.resId_healthFileBackCover, parent, false);
				HealthFileHolder backHolder = new HealthFileHolder();
				backHolder.addressView = UI.findViewById(layout, Utility.resId_addressTxt);
				backHolder.addressView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontRegular));
				backHolder.thankYou = UI.findViewById(layout, Utility.resId_ThankYouTxt);
				backHolder.thankYou.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				backHolder.usingEasyView = UI.findViewById(layout, Utility.resId_usingEasyViewTxt);
				backHolder.usingEasyView.setTypeface(ManagerTypeface.getTypeface(context, quickSandFontBold));
				layout.setTag(backHolder);
			}
		
			}
			// Binding runs for new and reused layouts alike and reads the holder from the tag, so
			// the layout must have been built for this same page type.
			if (pageType.equals("frontcover")){
				HealthFileHolder frontHolder = (HealthFileHolder)layout.getTag();
				HealthFile frontCoverData = getHealthFileItem(position);
				Log.e("frontcover", "getAll: "+frontCoverData.getAll()+" : "+frontCoverData.getImageFilePathName());
					if(frontCoverData.getName() != null){
						frontHolder.nameView.setVisibility(View.VISIBLE);
						// Appends an apostrophe and s to the name, giving a possessive title.
						String name = frontCoverData.getName()+"'s";
					frontHolder.nameView.setText(name);
					}
					else{
						frontHolder.nameView.setVisibility(View.GONE);
					}
					
					// Only the exact type string Test Reports gets that heading; any other type,
					// labreport included, shows Health Records.
					if(frontCoverData.getHealthFileType().equals("Test Reports")){
						frontHolder.healthRecord.setText("Test Reports");
					}
					else{
						frontHolder.healthRecord.setText("Health Records");
					}
					
					if(frontCoverData.getLastUpdatedDate() != null){
						frontHolder.lastUpdatedDateView.setVisibility(View.VISIBLE);
						// getDateTime turns yyyy/MM/dd HH:mm:ss into MMM d, yyyy h:mm a, and
						// passes the string through unchanged if it does not parse.
						frontHolder.lastUpdatedDateValue.setText(getDateTime(frontCoverData.getLastUpdatedDate()));
					}
					else{
						frontHolder.lastUpdatedDateView.setVisibility(View.GONE);
					}
					
					if(frontCoverData.getDisclaimer() != null){
						frontHolder.disclaimerView.setVisibility(View.VISIBLE);
						// The disclaimer is rendered as HTML behind a bold label, so any markup
						// inside the disclaimer text is interpreted as well.
						frontHolder.disclaimerView.setText(Html.fromHtml("<b>Disclaimer:</b> "+frontCoverData.getDisclaimer()));
					}
					else{
						frontHolder.disclaimerView.setVisibility(View.GONE);
						}
			}
			else if (pageType.equals("files")) {
				HealthFileHolder filePageHolder = (HealthFileHolder) layout.getTag();
						final HealthFile filePageData = getHealthFileItem(position);
													
						File imgFile = new File(directory_path+filePageData.getImageFilePathName());
						
						Log.e("imgFile", "All: "+filePageData.getAll()+" : "+filePageData.getImageFilePathName());
						// A missing or zero-length file means the image is not there yet, so the
						// loading placeholder is shown centred. Otherwise the decoded bitmap is
						// stretched across the view with FIT_XY.
						if (!imgFile.exists() || imgFile.length() <=0) {
							// Image not available yet: show the loading placeholder
							filePageHolder.imageFilePathView
							.setScaleType(ScaleType.CENTER);
					filePageHolder.imageFilePathView
							.setImageResource(Utility.resId_LoadingImage);
						}
						else
						{
								Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
										.getAbsolutePath());
						filePageHolder.imageFilePathView
								.setScaleType(ScaleType.FIT_XY);
						filePageHolder.imageFilePathView
								.setImageBitmap(myBitmap);
						}
					Log.e("File Empty"," position "+position+" "+pageType+" holder: "+filePageHolder+" view :"+filePageHolder.rxNumberView);
					if(!TextUtils.isEmpty(filePageData.getRxNumber())){
						filePageHolder.rxNumberView.setVisibility(View.VISIBLE);
						filePageHolder.rxNumberView.setText(filePageData.getRxNumber());
					}
					else
						filePageHolder.rxNumberView.setVisibility(View.GONE);
					
					
					if(!TextUtils.isEmpty(filePageData.getNotes()))
					{
						filePageHolder.notesView.setVisibility(View.VISIBLE);
						// The literal text null counts as non-empty, so in that case the notes
						// view stays visible but shows no text.
						filePageHolder.notesView.setText(filePageData.getNotes().equals("null") ? "" : filePageData.getNotes());
					}
					else
						filePageHolder.notesView.setVisibility(View.GONE);
					
							String date = null;
							// Non-labreport pages show the prescribed date, read as epoch
							// milliseconds. Labreport pages prefer the investigation date string
							// and fall back to the prescribed milliseconds. With neither, date
							// stays null and the date view is hidden.
							if (!filePageData.getHealthFileType().equals("labreport")) {
								if (!TextUtils.isEmpty(filePageData.getPrescribedDate()))
									date = getDateByLong(Long.parseLong(filePageData.getPrescribedDate()));
							} else {
								if (!TextUtils.isEmpty(filePageData.getInvestigationDate()))
									date = getDate(filePageData.getInvestigationDate());
							    else if (!TextUtils.isEmpty(filePageData.getPrescribedDate()))
									date = getDateByLong(Long.parseLong(filePageData.getPrescribedDate()));
							}
							if (!TextUtils.isEmpty(date))
							{
								filePageHolder.investigationDateView.setVisibility(View.VISIBLE);
								filePageHolder.investigationDateView.setText(date);
							}
							else
								filePageHolder.investigationDateView.setVisibility(View.GONE);
							
							// The investigation type view is hidden on every file page, whatever
							// the data holds.
							filePageHolder.investigationTypeView.setVisibility(View.GONE);
							
							
							if (!TextUtils.isEmpty(filePageData.getPageNo())) {
								filePageHolder.pageNoView.setVisibility(View.VISIBLE);
								filePageHolder.pageNoView.setText(filePageData.getPageNo());
							} else
								filePageHolder.pageNoView.setVisibility(View.GONE);
							
							
						// Listeners are created anew on each bind and capture this page's item, so
						// each tap opens the record bound at this position. ZoomActivity receives
						// the type prescription along with the item.
						filePageHolder.imageFilePathView.setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
								Intent zoomIntent = new Intent(context,
										ZoomActivity.class);
								zoomIntent.putExtra("type", "prescription");
								zoomIntent.putExtra("data", filePageData);
								context.startActivity(zoomIntent);
							}
						});
						
						filePageHolder.downloadPdfView.setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
								// The event fires with the page's rx number before the
								// connectivity check, so it is sent even when offline; isOnline
								// only decides which toast appears.
								FlipbookmoduleModule.getHandler().triggerEvent("downloadPrescriptionEvent", filePageData.getRxNumber());
								if(isOnline()){
									Toast.makeText(context, "Downloading prescription pdf on device.", Toast.LENGTH_LONG).show();
								}
								else {
									Toast.makeText(context, "No network available." , Toast.LENGTH_LONG).show();
								}
									
							}
						});
					
						// The digitise button shows only when a digitise path exists, is not the
						// literal null, and the page is not a labreport. Its click listener below
						// is attached either way.
						if(filePageData.getDigitizeFilePath() == null || filePageData.getDigitizeFilePath().equals("null")){
							filePageHolder.digitiseView.setVisibility(View.GONE);
						}
						else{
							if (!filePageData.getHealthFileType().equals("labreport")) {
								filePageHolder.digitiseView.setVisibility(View.VISIBLE);
							} else {
								filePageHolder.digitiseView.setVisibility(View.GONE);
							}
						}
							
						filePageHolder.digitiseView.setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
								Intent zoomIntent = new Intent(context,
										ZoomActivity.class);
								zoomIntent.putExtra("type", "digitise");
								zoomIntent.putExtra("data", filePageData);
								context.startActivity(zoomIntent);
							}
						});
					
			} else if (pageType.equals("backcover")) {
				HealthFileHolder backHolder = (HealthFileHolder) layout.getTag();
				HealthFile backCoverdata = getHealthFileItem(position);
				Log.e("backcover", "getAll: "+backCoverdata.getAll()+" : "+backCoverdata.getImageFilePathName());
				// The address is bound only if the back-cover layout has the view; a null address
				// hides it.
				if(backHolder.addressView != null){
					
					if(backCoverdata != null && backCoverdata.getAddress() != null){
						Log.e("data", ""+backCoverdata.getAddress());
						backHolder.addressView.setVisibility(View.VISIBLE);
						backHolder.addressView.setText(backCoverdata.getAddress());
					}
					else{
						backHolder.addressView.setVisibility(View.GONE);
					}
				}
			}
		
			return layout;
	}
	
	
	
	
	static class HealthFrontHolder
	{
		public TextView pageTypeView;
		public TextView nameView;
		public TextView lastUpdatedDateView;
		public TextView disclaimerView;
	}
	
	
	/**
	 * One holder type serves all three layouts. Each layout fills only the fields it looks up, and
	 * the rest stay null.
	 */
	static class HealthFileHolder {

		public TextView pageTypeView;
		
	
		public ImageView imageFilePathView;
		public TextView title;
		public ImageView downloadPdfView;
		public ImageView digitiseView;
		public TextView usingEasyView;
		public TextView rxNumberView;
		public TextView notesView;
		public TextView pageNoView;
		public TextView investigationTypeView;
		public TextView investigationDateView;
		public TextView nameView;
		public TextView lastUpdatedDateView;
		public TextView disclaimerView;
		public TextView lastUpdatedDateValue;
		public TextView healthRecord;
		public TextView addressView;
		public TextView thankYou;
	}
	
	
	
	
	static class HealthBackHolder
	{
		public TextView addressView;
	}
	
	@Override
	public int getItemViewType(int position) {
		String pageType = getPageType(position);
		// frontcover is 0, backcover 2, and every other type, files included, is 1. This keeps
		// each result within the 0 to 2 range that getViewTypeCount's 3 requires.
		return pageType.equals("frontcover") ? 0 : pageType.equals("backcover") ? 2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	public void removeData(int index){
		
		// The last remaining item is never removed, so on a one-item list this does nothing.
		// Observers are not notified here.
		if(healthFileData.size()>1)
			healthFileData.remove(index);
		
	}
	
	protected boolean isOnline() {
		ConnectivityManager cm =
		
		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network the info is null and the result is false; otherwise it follows
		// isConnected.
		return netInfo != null && netInfo.isConnected();
	}
	
	/**
	 * Parses yyyy/MM/dd HH:mm:ss and formats the date as EEE, MMM d, yyyy: weekday, short month,
	 * day and year. Empty input or a parse failure returns the input unchanged, and the exception
	 * is only printed.
	 */
	private String getDate(String dateTime) {
		String dateInString = dateTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat displayFormatter = new SimpleDateFormat("EEE, MMM d, yyyy");
		
		try {
			if (!TextUtils.isEmpty(dateTime)) {
				Date date = formatter.parse(dateTime);
				System.out.println(date);
			    dateInString = displayFormatter.format(date);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateInString;
	}
	
	
	private String getDateTime(String dateTime) {
		String dateInString = dateTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat displayFormatter = new SimpleDateFormat("MMM d, yyyy h:mm a");
		
		try {
			if (!TextUtils.isEmpty(dateTime)) {
				Date date = formatter.parse(dateTime);
				System.out.println(date);
			    dateInString = displayFormatter.format(date);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateInString;
	}
	
	
	
	
	
	/**
	 * Formats epoch milliseconds in the default time zone with the same EEE, MMM d, yyyy pattern
	 * that getDate uses.
	 */
	private String getDateByLong(long dateTime) {
		String dateInString = null;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateTime);
		
		SimpleDateFormat displayFormatter = new SimpleDateFormat("EEE, MMM d, yyyy");
		Log.e("getDateByLong", "l dateInString: "+cal.getTimeInMillis());
		dateInString = displayFormatter.format(cal.getTime());
		Log.e("getDateByLong", "l dateInString: "+dateInString);
		return dateInString;
	}
}
