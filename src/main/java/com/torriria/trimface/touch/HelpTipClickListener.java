/*
 * Moves a two-page help dialog forward on each click, using the first slot of a shared int array
 * as the page counter. On page 1 it switches to the second help picture and sets the text to a
 * string followed by an inline done icon. It also changes the submit image. On page 2 it closes
 * the dialog and writes false under editor_help to the suit screen's preferences.
 */
package com.torriria.trimface.touch;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class HelpTipClickListener implements View.OnClickListener {
    final Activity_Suit suit;
    /**
     * Shared, mutable page counter: the array lets the listener's creator and this listener see
     * the same value. Any value other than 1 or 2 makes clicks do nothing.
     */
    private final int[] states;
    private final ImageView helpImage;
    private final TextView helpText;
    private final ImageView submitImage;
    private final Dialog dialog;


    HelpTipClickListener(final Activity_Suit suit, final int[] states, final ImageView helpImage,
                         final TextView helpText, final ImageView submitImage, final Dialog dialog) {
        this.suit = suit;
        this.states = states;
        this.helpImage = helpImage;
        this.helpText = helpText;
        this.submitImage = submitImage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The counter is raised to 2 before the page is redrawn, so the next click takes the
        // closing branch.
        if (states[0] == 1) {
            states[0] = 2;
            helpImage.setImageResource(R.drawable.img_help_b_2);
            final String string = suit.getResources().getString(R.string.string_file_68);
            SpannableString spString = new SpannableString(string + "  ");
            Drawable drawable = suit.getResources().getDrawable(R.drawable.img_done);
            // The icon is 20 dp square, converted to pixels for the screen's density.
            int size = BitmapUtils.dpToPx(suit, 20);
            drawable.setBounds(0, 0, size, size);
            // The done icon replaces the second of the two trailing spaces
            ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // For a 10-character string, the span runs from 11 to 12, covering only the character
            // at index 11.
            spString.setSpan(span, string.length() + 1, string.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helpText.setText(spString);
            submitImage.setBackgroundResource(R.drawable.img_submit);
        } else if (states[0] == 2) {
            dialog.dismiss();
            SharedPreferences.Editor editor = suit.preferences.edit();
            editor.putBoolean("editor_help", false);
            // commit writes synchronously and returns a success flag, which is not checked here.
            editor.commit();
        }
    }
}
