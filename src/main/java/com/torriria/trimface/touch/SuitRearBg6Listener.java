package com.torriria.trimface.touch;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

/**
 * Swaps the edited background for the rear suit background, sized to the activity's bitmapWidth
 * and bitmapHeight.
 */
class SuitRearBg6Listener implements View.OnClickListener {


    /**
     * The activity whose editedBitmap, background view and save layout are overwritten on each
     * click.
     */
    final Activity_Suit activity;

    SuitRearBg6Listener(Activity_Suit activity) {
        this.activity = activity;
    }

    /**
     * Decodes the resource again on every click and replaces any earlier editedBitmap.
     */
    @Override
    public void onClick(View view) {
        // Load the rear background resource, show it and size the layout to match it.
        activity.editedBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.suit_rear_bg_6);
        // Passes the activity's bitmapWidth and bitmapHeight so the background is brought to the
        // editing size.
        activity.editedBitmap = BitmapUtils.resizeBitmap(activity.editedBitmap, activity.bitmapWidth, activity.bitmapHeight);
        // Both views read editedBitmap after the resize, so this order must stay.
        activity.shareBackgroundView.setImageBitmap(activity.editedBitmap);
        // The save layout takes the resized bitmap's exact pixel size, so a saved capture matches
        // the background.
        activity.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(activity.editedBitmap.getWidth(), activity.editedBitmap.getHeight()));
        // A transparent layout colour lets only the background image show behind the suit.
        activity.saveLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
