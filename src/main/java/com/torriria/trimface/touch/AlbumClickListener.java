/*
 * Click handler that passes every click straight to the suit screen's pickImage call.
 */
package com.torriria.trimface.touch;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final Activity_Suit suit;

    AlbumClickListener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void onClick(View v) {
        suit.pickImage();
    }

}
