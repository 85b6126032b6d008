package com.em.flipbook;

import android.view.View;
import android.widget.Toast;

class DigitisePrescriptionClickListener implements View.OnClickListener {

	final HealthFileAdapter adapter;

	DigitisePrescriptionClickListener(HealthFileAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Fires the handler's download event, with no rx number since the listener holds none, and
	 * always shows the toast, whatever the outcome.
	 */
	public void onClick(View view) {
		FlipbookmoduleModule.getHandler().triggerEvent("downloadPrescriptionEvent", null);
		Toast.makeText(adapter.context, "Show Digitize Prescription.",
				Toast.LENGTH_LONG).show();
	}

}
