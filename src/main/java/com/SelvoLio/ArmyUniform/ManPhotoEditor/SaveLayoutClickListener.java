/*
 * Click handler for a layout that calls openSuitEditor on the held smoothness activity, the same
 * action the button and text save handlers take.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class SaveLayoutClickListener implements View.OnClickListener {
    final Activity_Smoothness smoothnessActivity;

    SaveLayoutClickListener(Activity_Smoothness activity) {
        this.smoothnessActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.smoothnessActivity.openSuitEditor();
    }
}
