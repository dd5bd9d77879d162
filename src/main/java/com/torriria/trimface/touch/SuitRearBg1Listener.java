/*
 * On click, loads the suit_rear_bg_1 drawable and resizes it to the suit screen's bitmap width and
 * height. It shows the result as the background image and sizes the save layout to that bitmap.
 */
package com.torriria.trimface.touch;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class SuitRearBg1Listener implements View.OnClickListener {

    final Activity_Suit suit;

    SuitRearBg1Listener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void onClick(View v) {

        suit.editedBitmap = BitmapFactory.decodeResource(suit.getResources(), R.drawable.suit_rear_bg_1);

        suit.editedBitmap = BitmapUtils.resizeBitmap(suit.editedBitmap, suit.bitmapWidth, suit.bitmapHeight);
        suit.shareBackgroundView.setImageBitmap(suit.editedBitmap);

        suit.saveLayout.setLayoutParams(new RelativeLayout
                .LayoutParams(suit.editedBitmap.getWidth(), suit.editedBitmap.getHeight()));
        // Transparent, so a colour set earlier with the picker does not show around or behind the
        // image.
        suit.saveLayout.setBackgroundColor(Color.TRANSPARENT);


    }
}
