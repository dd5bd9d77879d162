/*
 * Closes the Activity_Exit_Ads screen by calling finish on it when the view is clicked.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final Activity_Exit_Ads activity;

	FinishClickListener(final Activity_Exit_Ads activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		
        activity.finish();		
		
	}
}
