package com.em.flipbook;

import android.view.View;
import android.widget.Toast;

class DigitisePrescriptionClickListener implements View.OnClickListener {

	final HealthFileAdapter adapter;

	DigitisePrescriptionClickListener(HealthFileAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Fires the handler event with no arguments and always shows the toast, whatever the outcome.
	 */
	public void onClick(View arg0) {
		FlipbookmoduleModule.getHandler().triggerEvent();
		Toast.makeText(adapter.context, "Show Digitize Prescription.",
				Toast.LENGTH_LONG).show();
	}

}
