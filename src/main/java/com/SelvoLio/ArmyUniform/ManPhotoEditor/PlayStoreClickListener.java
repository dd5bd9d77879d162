/*
 * Opens AdEligibility.playStoreUrl with an ACTION_VIEW intent when AdEligibility.isEligible
 * accepts the application context. Otherwise it shows a data-connection toast.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PlayStoreClickListener implements View.OnClickListener {
	final Activity_Share_Image activity;

	PlayStoreClickListener(final Activity_Share_Image activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		
		
		// Any other exception from the check or the intent is caught and dropped, so a click never
		// propagates an error.
		try {
			if(AdEligibility.isEligible(activity.getApplicationContext())) {
								
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdEligibility.playStoreUrl));
								
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG ).show();
				}
				
			} else {
				Toast.makeText(activity.getApplicationContext(), "Please check your data connection...", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {  }
		
	}
}
