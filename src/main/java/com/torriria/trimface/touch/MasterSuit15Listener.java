/*
 * Click handler that hands one fixed suit drawable id to the Activity_Suit it was built with.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class MasterSuit15Listener implements View.OnClickListener {


    final Activity_Suit activity;

    MasterSuit15Listener(Activity_Suit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click passes the same id; no state is kept here.
        activity.setSuitImage(R.drawable.master_suit_15);
    }
}
