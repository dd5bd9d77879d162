/*
 * Click handler that forwards every tap to Activity_Smoothness.openSuitEditor; the clicked view is
 * ignored, so it can sit on any save control.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
    final Activity_Smoothness smoothnessActivity;

    SaveButtonClickListener(Activity_Smoothness activity) {
        this.smoothnessActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.smoothnessActivity.openSuitEditor();
    }
}
