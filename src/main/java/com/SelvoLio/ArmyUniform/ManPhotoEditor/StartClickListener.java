/*
 * Click handler that starts the flow by calling the splash activity's openGalleryPicker, ignoring
 * which view was tapped.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final Activity_Slash activity;

    StartClickListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openGalleryPicker();
    }
}
