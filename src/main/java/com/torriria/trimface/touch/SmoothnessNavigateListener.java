/*
 * Dialog button handler for any button that opens the smoothness screen and then finishes the suit
 * screen. Because the suit screen is finished, it is no longer on the back stack behind the
 * smoothness screen.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Smoothness;

class SmoothnessNavigateListener implements DialogInterface.OnClickListener {
    final Activity_Suit suit;


    SmoothnessNavigateListener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(suit, Activity_Smoothness.class);
        suit.startActivity(intent);
        // Runs after startActivity, so the new screen is already requested when this one closes.
        suit.finish();
    }
}
