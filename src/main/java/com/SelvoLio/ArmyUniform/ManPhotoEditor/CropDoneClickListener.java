/*
 * When the crop is confirmed, this listener puts the cropped image in the static
 * Activity_Cut_Bitmap.pendingBitmap, reports RESULT_OK with an intent for Activity_Trim_Face, and
 * starts that screen. It then finishes the crop screen and calls showInterstitial.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriria.trimface.touch.Activity_Trim_Face;

class CropDoneClickListener implements View.OnClickListener {
	final Activity_Cut_Bitmap activity;

	CropDoneClickListener(final Activity_Cut_Bitmap activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		activity.fromHome = true;
		
		/* hand the cropped image to the next screen through a static field */
		
		Activity_Cut_Bitmap.pendingBitmap = activity.cropView.getCroppedImage();
		
		Intent intent = new Intent(activity, Activity_Trim_Face.class);
		// When this activity is hosted inside a parent activity, the result is set on the parent,
		// because that is where the caller reads it.
		if(activity.getParent() == null) {
			activity.setResult(Activity.RESULT_OK, intent);
		} else {
			activity.getParent().setResult(Activity.RESULT_OK, intent);
		}
		activity.startActivity(intent);
		
		activity.finish();
		activity.showInterstitial();	
		
	}
}
