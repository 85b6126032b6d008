/*
 * Full-screen viewer that shows a list of HealthFile pages in a FlipViewController. It reads the
 * list from the launching intent under "dataList", the key FlipbookmoduleModule.openGallery uses,
 * and hands it to a HealthFileAdapter. Layout and view ids come from Utility fields, which the
 * module's onAppCreate loads. The activity's resume and pause events are forwarded to the flip
 * view, and the back button closes the activity.
 */
package com.em.flipbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aphidmobile.flip.FlipViewController;

import java.util.ArrayList;

import org.appcelerator.titanium.util.Log;

public class FlipHorizontalLayoutActivity extends Activity {

    private RelativeLayout healthFileLayout;
    private FlipViewController flipView;
    private TextView healthFileTitle;
    private ImageView backButton;
    private String quickSandFontRegular = "QUICKSAND-REGULAR_0";
    private String quickSandFontBold = "QUICKSAND-BOLD_0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utility ids are only filled after the module's onAppCreate has run. The layout must also
        // contain the container, title and back button views that createHealthFileUI looks up.
        setContentView(Utility.resId_healthFileLayout);
        createHealthFileUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flip view is built in onCreate, so it exists whenever resume or pause is forwarded
        // to it.
        flipView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flipView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference once the activity is gone; no later lifecycle call in this class
        // reaches the flip view.
        flipView = null;
    }

    //creates UI compnent for healthfile rendering
    private void createHealthFileUI() {
        healthFileLayout = findViewById(Utility.resId_healthFile);
        healthFileTitle = findViewById(Utility.resId_healthTitleTxt);
        // The title uses the bold QuickSand font name; the regular font name field is not read
        // anywhere in this class.
        healthFileTitle.setTypeface(ManagerTypeface.getTypeface(this, quickSandFontBold));
        backButton = findViewById(Utility.resId_exitHealthFileBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only action of the back button; no result is set
                // before finish.
                finish();
            }
        });
        RelativeLayout.LayoutParams flipViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        flipView = new FlipViewController(this, 1);
        // The adapter receives the list exactly as read from the intent, with front and back
        // covers included only when the caller sent cover data.
        ArrayList<HealthFile> healthFileImagesList = getHealthFileImages();
        flipView.setAdapter(new HealthFileAdapter(this, healthFileImagesList));
        healthFileLayout.addView(flipView, flipViewLayout);
    }

    // Reads the health file pages passed with the intent.
    private ArrayList<HealthFile> getHealthFileImages() {
        ArrayList<HealthFile> dataList = null;
        if (getIntent() != null) {
            // The cast matches what openGallery stores under this key: an ArrayList of HealthFile,
            // which travels as a Serializable extra.
            dataList = (ArrayList<HealthFile>) getIntent().getSerializableExtra("dataList");
        }
        Log.e("getHealthFileImages", "size" + dataList.size());
        return dataList;
    }
}
