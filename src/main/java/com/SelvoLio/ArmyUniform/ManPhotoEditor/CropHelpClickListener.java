/*
 * Drives a two-step help dialog on the crop screen. stepState is a one-element array shared with
 * the code that builds the dialog, and it holds the current step. A click on step 1 shows the
 * second help image, text ending in an inline done icon and a submit button, then moves to step 2.
 * A click on step 2 dismisses the dialog and saves crop_help as false in activity.prefs. A click
 * with any other value does nothing.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriria.trimface.touch.BitmapUtils;

class CropHelpClickListener implements View.OnClickListener {
	final Activity_Cut_Bitmap activity;
	private final int[] stepState;
	private final ImageView helpImage;
	private final TextView helpText;
	private final ImageView actionButton;
	private final Dialog dialog;

	CropHelpClickListener(final Activity_Cut_Bitmap activity, int[] stepState, 
			ImageView helpImage, TextView helpText, ImageView actionButton, Dialog dialog) {
		this.activity = activity;
		this.stepState = stepState;
		this.helpImage = helpImage;
		this.helpText = helpText;
		this.actionButton = actionButton;
		this.dialog = dialog;
	}

	@Override
	public void onClick (View v) {
		if(stepState[0] == 1) {
			stepState[0] = 2;
			helpImage.setImageResource(R.drawable.img_help_a_2);

			String rawNewText = activity.getResources().getString(R.string.string_file_64);
			SpannableString newText = new SpannableString(rawNewText + "  ");
			Drawable imageIcon = activity.getResources().getDrawable(R.drawable.img_done);
			// The icon is 20 dp converted to pixels, so it keeps the same physical size at every
			// screen density.
			int convertedDP = BitmapUtils.dpToPx(activity, 20);
			imageIcon.setBounds(0, 0, convertedDP, convertedDP); // left, top, right, bottom
			// Two spaces are appended, and the icon span covers only the second one, at
			// rawNewText.length() + 1, so one space separates text and icon. For example, "Tap"
			// (length 3) becomes "Tap  " with the icon at index 4.
			newText.setSpan(new ImageSpan(imageIcon, ImageSpan.ALIGN_BASELINE), rawNewText.length() + 1, rawNewText.length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			helpText.setText(newText);

			actionButton.setBackgroundResource(R.drawable.img_submit);
		} else if(stepState[0] == 2) {
			dialog.dismiss();
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("crop_help", false);
			editor.commit();
		}
	}
}
