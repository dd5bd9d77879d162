/*
 * Opens the colour picker dialog on click, starting from the suit screen's last chosen colour and
 * passing the result to a ColorPickedListener tied to this listener.
 */
package com.torriria.trimface.touch;

import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerOpenListener implements View.OnClickListener {
    final Activity_Suit suit;

    ColorPickerOpenListener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void onClick(View v) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(suit, suit.selectedColor, new ColorPickedListener(this));
        dialog.show();
    }
}
