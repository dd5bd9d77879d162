/*
 * Mirrors the crop screen's bitmap top to bottom and shows it in the crop view. Each click flips
 * the latest bitmap, so clicks alternate between the two orientations.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class FlipVerticalClickListener implements View.OnClickListener {
	final Activity_Cut_Bitmap activity;

	FlipVerticalClickListener(final Activity_Cut_Bitmap activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		
		Matrix matrix = new Matrix();
		// A y scale of -1 mirrors across the horizontal axis and leaves x unchanged.
		matrix.preScale(1.0f, -1.0f);
		
		// recreate the new Bitmap and set it back to the ImageView
		activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
		activity.cropView.setImageBitmap(activity.bitmap);
		
	}
}
