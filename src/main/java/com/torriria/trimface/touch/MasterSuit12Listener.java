/*
 * Click handler that hands one fixed suit drawable id to the Activity_Suit it was built with.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class MasterSuit12Listener implements View.OnClickListener {


    /**
     * Set once in the constructor and read on every click.
     */
    final Activity_Suit activity;

    MasterSuit12Listener(Activity_Suit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSuitImage(R.drawable.master_suit_12);
    }
}
