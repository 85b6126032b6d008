/*
 * Titanium module that opens a flipbook of health file pages from JavaScript. openGallery turns
 * the caller's arrays of maps into an ordered list of HealthFile pages: an optional front cover,
 * one page per file entry, then an optional back cover. It puts that list on an intent for
 * FlipHorizontalLayoutActivity. It also stores the caller's callbacks in a static
 * FlipBookResultHandler, whose run method launches the activity for a result on the UI thread. The
 * static handler is shared state: each openGallery call replaces it, and getHandler returns
 * whichever one is current.
 */
package com.em.flipbook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;
import org.appcelerator.titanium.util.TiIntentWrapper;

@Kroll.module(name="Flipbookmodule", id="com.em.flipbook")
public class FlipbookmoduleModule extends KrollModule
{
    private static final boolean DBG = TiConfig.LOGD;
    protected int requestCode;
    // standard Android logcat tag
    private static final String LCAT = "FlipbookmoduleModule";
    /**
     * Null until the first openGallery call; after that it holds the latest call's handler,
     * callbacks included.
     */
    public static FlipBookResultHandler resultHandler;
    
    public FlipbookmoduleModule()
    {
        super();
    }

    @Kroll.onAppCreate
    public static void onAppCreate(TiApplication app)
    {
        // Runs once at app creation, before any gallery can open, so FlipHorizontalLayoutActivity
        // finds its layout and view ids loaded.
        Utility.loadResourceIds(TiApplication.getInstance());
        // put module init code that needs to run when the application is created
        Log.d(LCAT, "inside onAppCreate");
    }

    // Methods    
    @Kroll.method
    public String example()
    {
        // Returns a constant and only logs; it touches no module state.
        Log.d(LCAT, "example called");
        return "hello world";
    }

    // Properties
    @Kroll.getProperty
    public String getExampleProp()
    {
        Log.d(LCAT, "get example property");
        return "hello world";
    }

    public void setExampleProp(String value)
    {
        // Only logs the value; nothing is stored, so the getter keeps returning its constant.
        Log.d(LCAT, "set example property: " + value);
    }
    
    @Kroll.method
    public void openGallery(final HashMap args) {

        // Used only for callback lookup; the page data is read straight from args.
        final KrollDict opts = new KrollDict(args);
        final ArrayList<HealthFile> dataList = new ArrayList<HealthFile>();
        Object mapCoverData =  args.get("coverInfo");
        Object[] coverMap = null;
        String customerName = "", address = "", disclaimer = "", lastUpdatedDate = "", healthfile_type = "";

        // Each pass through this loop overwrites the cover fields, so only the last cover map's
        // values survive. An empty array skips the loop but still produces covers whose fields are
        // empty strings.
        if (mapCoverData != null) {
            coverMap = (Object[]) mapCoverData;
            for (int i = 0; i < coverMap.length; i++) {
                Map hm = (Map) coverMap[i];
                customerName = (String) hm.get("CUSTOMER_NAME");
                address = (String) hm.get("ADDRESS");
                disclaimer = (String) hm.get("DISCLAIMER");
                lastUpdatedDate = (String) hm.get("LAST_UPDATED_TIMESTAMP");
                healthfile_type = (String) hm.get("HEALTHFILE_TYPE");
                Log.e("coverMap:" + lastUpdatedDate, " disclaimer: " + disclaimer + " address " + address);
            }
            // The front cover gets the cover fields plus the literal strings "rxnumber" and
            // "notes", and null image paths.
            dataList.add(new HealthFile("frontcover", "rxnumber", null, null, customerName, disclaimer, address, "notes", lastUpdatedDate, null, healthfile_type, null, null, null));

        }

        Object mapData =  args.get("healthFile");
        Object[] healthMap = null;

        if (mapData != null) {

            healthMap = (Object[]) mapData;

            for (int i = 0; i < healthMap.length; i++) {

                Map hm = (Map) healthMap[i];
                // The index as text; it is used only in the log line below.
                String key = "" + i;
                String value = (String) hm.get("RX_NUMBER");
                Log.e("key:" + key, " value: " + value);

                String type = (String)hm.get("TYPE");
                String investigationDate = (String)hm.get("INVESTIGATION_DATE");
                String investigationType = (String)hm.get("INVESTIGATION_TYPE");
                String prescribedDate = (String)hm.get("PRESCRIBED_DATE");
                String rx_number = (String)hm.get("RX_NUMBER");
                String notes = (String)hm.get("NOTE");
                String image_path = (String)hm.get("IMAGE_PATH");
                String digitize_path = (String)hm.get("DIGITIZED_PATH");
                String pageNo = (String)hm.get("PAGE_NO");

                // Each file page reuses the cover's name, disclaimer and address, and prefixes the
                // date with "Last Updated : ". With no coverInfo those stay empty, giving the date
                // "Last Updated : ". A cover map with no timestamp gives "Last Updated : null".
                // For example, two cover maps and three file maps produce five pages.
                HealthFile healthFile = new HealthFile("files", rx_number, image_path, digitize_path, customerName, disclaimer, address, notes, "Last Updated : " + lastUpdatedDate, prescribedDate, type, investigationDate,investigationType, pageNo);
                dataList.add(healthFile);
            }
        }
        // The back cover appears exactly when coverInfo was present, matching the front cover, and
        // carries only the address.
        if (coverMap != null)
            dataList.add(new  HealthFile("backcover", "", null, null, "", "", address, "", "", null, null,null, null,null));

        // Each of these is null when its key is absent from the options.
        final KrollFunction successCallback = this.getCallback(opts, "success");
        final KrollFunction cancelCallback = this.getCallback(opts, "cancel");
        final KrollFunction errorCallback = this.getCallback(opts, "error");
        Activity activity = TiApplication.getAppCurrentActivity();
        // The cast requires the current activity to implement TiActivitySupport, because the
        // launch for a result goes through that interface.
        TiActivitySupport support = (TiActivitySupport) activity;

        TiIntentWrapper flipbookIntent = new TiIntentWrapper(new Intent(activity, FlipHorizontalLayoutActivity.class));
        flipbookIntent.setWindowId(TiIntentWrapper.createActivityName("FlipBook"));
        flipbookIntent.getIntent().putExtra("dataList", dataList);

        // A new handler replaces the static one, so a second call repoints getHandler at the newer
        // callbacks even if the first gallery is still open.
        FlipbookmoduleModule.resultHandler = new FlipBookResultHandler();

        FlipbookmoduleModule.resultHandler.successCallback = successCallback;
        FlipbookmoduleModule.resultHandler.cancelCallback = cancelCallback;
        FlipbookmoduleModule.resultHandler.errorCallback = errorCallback;
        FlipbookmoduleModule.resultHandler.activitySupport = support;
        FlipbookmoduleModule.resultHandler.flipbookIntent = flipbookIntent.getIntent();
        // The handler is posted to the current activity's UI thread, where run takes a result code
        // and launches the flipbook activity.
        activity.runOnUiThread(FlipbookmoduleModule.resultHandler);

    }

    /**
     * Returns the function stored under eventName, or null when the key is missing; a non-function
     * value there makes the cast throw.
     */
    private KrollFunction getCallback(KrollDict opts, String eventName) {
        KrollFunction callback = null;
        if (opts.containsKey(eventName)) {
            org.appcelerator.titanium.util.Log.d("getCallback","Callback  found");
            callback = (KrollFunction)opts.get(eventName);
        } else {
            org.appcelerator.titanium.util.Log.d("getCallback","Callback not found");
        }
        return callback;
    }


    /**
     * An inner class rather than a static one, so it can fire events and build error responses
     * through its enclosing module instance.
     */
    public class FlipBookResultHandler implements TiActivityResultHandler, Runnable {

        protected KrollFunction successCallback;
        protected KrollFunction cancelCallback;
        protected KrollFunction errorCallback;
        protected int code;
        protected TiActivitySupport activitySupport;
        protected Intent flipbookIntent;


        @Override
        public void run() {
            // Asks the support for a fresh code on each launch. This local shadows the code field,
            // which nothing in this class assigns.
            int code = activitySupport.getUniqueResultCode();
            activitySupport.launchActivityForResult(this.flipbookIntent, code, this);

        }

        @Override
        public void onError(Activity activity, int requestCode, Exception e) {
            if (this.errorCallback != null) {
                // Calls the error function asynchronously with an error response of code -1 and
                // message "error". When no error callback was given, the failure is dropped
                // silently.
                this.errorCallback.callAsync((KrollObject) this.errorCallback, FlipbookmoduleModule.this.createErrorResponse(-1, "error"));
            }
        }

        @Override
        public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {


        }

        /**
         * Fires an event of the given type on the enclosing module with one "rx_number" entry, so
         * JavaScript listeners on the module receive it. Other classes can reach it through
         * getHandler.
         */
        public void triggerEvent(String type, String rx_number) {

            HashMap<String, Object> eventHashMap = new HashMap<String, Object>();
            eventHashMap.put("rx_number", rx_number);

            fireEvent(type, eventHashMap);

        }

    }

    /**
     * Returns the latest openGallery handler, or null if no gallery has been opened yet.
     */
    public static FlipBookResultHandler getHandler(){
        return resultHandler;
    }
}
