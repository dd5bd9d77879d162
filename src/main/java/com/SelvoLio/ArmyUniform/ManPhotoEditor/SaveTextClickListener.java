/*
 * Click handler that ignores which view was tapped and simply asks the smoothness activity to open
 * the suit editor.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class SaveTextClickListener implements View.OnClickListener {
    final Activity_Smoothness smoothnessActivity;

    SaveTextClickListener(Activity_Smoothness activity) {
        this.smoothnessActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.smoothnessActivity.openSuitEditor();
    }
}
