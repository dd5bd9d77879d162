/*
 * Click handler for the Done button of the Activity_Smoothness help dialog, with a two-step flow
 * kept in a shared one-element array. The first click swaps in the second help image and text and
 * ends the text with an inline done icon. It also changes the button's background. The second
 * click closes the dialog and saves feather_help as false, so onCreate stops showing the help. Any
 * other step value does nothing.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriria.trimface.touch.BitmapUtils;

class SmoothHelpClickListener implements View.OnClickListener
{
    final Activity_Smoothness activity;
    private final int[] stepState;
    private final ImageView helpImage;
    private final TextView helpText;
    private final ImageView doneButton;
    private final Dialog helpDialog;

    SmoothHelpClickListener(Activity_Smoothness activity, int[] stepState, ImageView helpImage, TextView helpText, ImageView doneButton, Dialog helpDialog) {
        this.activity = activity;
        this.stepState = stepState;
        this.helpImage = helpImage;
        this.helpText = helpText;
        this.doneButton = doneButton;
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View v) {
        if (stepState[0] == 1) {
            stepState[0] = 2;
            helpImage.setImageResource(R.drawable.img_help_c_2);
            String stepText = activity.getResources().getString(R.string.string_file_66);
            // Two spaces are appended so the second one can be replaced by the icon; for text of
            // length 30, the span covers index 31 to 32.
            SpannableString spannableString = new SpannableString(stepText + "  ");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_done);
            // The icon is sized to a 20 dp square so it fits the line of text.
            int dimension = BitmapUtils.dpToPx(activity, 20);
            drawable.setBounds(0, 0, dimension, dimension);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), stepText.length() + 1, stepText.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helpText.setText(spannableString);
            doneButton.setBackgroundResource(R.drawable.img_submit);
        } else if (stepState[0] == 2) {
            helpDialog.dismiss();
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("feather_help", false);
            // commit writes synchronously, so the flag is stored before the next visit reads it.
            editor.commit();
        }
    }
}
