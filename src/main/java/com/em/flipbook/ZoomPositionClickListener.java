/*
 * Click handler that opens ZoomActivity from the adapter's context, passing the page position and
 * HealthFile captured at construction under the position and data extras.
 */
package com.em.flipbook;

import android.content.Intent;
import android.view.View;

class ZoomPositionClickListener implements View.OnClickListener {

	final HealthFileAdapter adapter;
	final int position;
	final HealthFile dataObject;
	ZoomPositionClickListener(HealthFileAdapter adapter, int position, HealthFile dataObject) {
		this.adapter = adapter;
		this.position = position;
		this.dataObject = dataObject;
	}

	public void onClick(View view) {
		Intent zoomIntent = new Intent(adapter.context, ZoomActivity.class);
		zoomIntent.putExtra("position", position);
		zoomIntent.putExtra("data", dataObject);
		adapter.context.startActivity(zoomIntent);	
	}
}
