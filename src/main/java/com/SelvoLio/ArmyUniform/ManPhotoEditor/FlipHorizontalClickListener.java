/*
 * Mirrors the crop screen's bitmap left to right, stores the result back in activity.bitmap, and
 * shows it in the crop view.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class FlipHorizontalClickListener implements View.OnClickListener {
	final Activity_Cut_Bitmap activity;

	FlipHorizontalClickListener(final Activity_Cut_Bitmap activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		Matrix matrix = new Matrix();
		// An x scale of -1 mirrors across the vertical axis. Because each click replaces
		// activity.bitmap with the flipped copy, two clicks restore the original.
		matrix.preScale(-1.0f, 1.0f);
		activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
		activity.cropView.setImageBitmap(activity.bitmap);
	}
}
