/*
 * Returns to Activity_Slash and finishes the current activity, asking with intent flags to clear
 * the activities above it in the task.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExitToSplashClickListener implements View.OnClickListener {
	final Activity activity;

	ExitToSplashClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick (View v) {
		
		Intent exit_intent = new Intent(activity, Activity_Slash.class);
		// setFlags replaces any existing flags, then addFlags ORs CLEAR_TOP in, so the intent
		// carries both flags.
		exit_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		exit_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		activity.startActivity(exit_intent);
		
        activity.finish();		
		
	}
}
