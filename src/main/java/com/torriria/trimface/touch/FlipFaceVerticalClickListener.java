/*
 * On click, flips the shared result bitmap upside down, shows the flipped bitmap in the erase
 * image and stores it back as the result. It then installs a new transform touch listener with
 * rotation and a 0.1 minimum scale.
 */
package com.torriria.trimface.touch;

import android.view.View;

class FlipFaceVerticalClickListener implements View.OnClickListener {
    final Activity_Suit suit;

    FlipFaceVerticalClickListener(final Activity_Suit suit) {
        this.suit = suit;

    }

    @Override
    public void onClick(View v) {

        suit.eraseImage.setImageBitmap(Activity_Suit.flipVertical(Activity_Trim_Face.resultBitmap));
        Activity_Trim_Face.resultBitmap = Activity_Suit.flipVertical(Activity_Trim_Face.resultBitmap);
        suit.eraseImage.setOnTouchListener(
                new ImageTransformTouchListener(Activity_Suit.suitImage).setRotationEnabled(true).setMinScale(0.1f));

    }
}
