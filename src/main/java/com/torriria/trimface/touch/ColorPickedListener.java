/*
 * Receives the colour picker's answer. Cancel does nothing. OK paints the save layout in the
 * chosen colour and stores it as the picker's next starting colour. It also stretches the layout
 * to fill its parent and clears the background image.
 */
package com.torriria.trimface.touch;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ColorPickerOpenListener outer;
    ColorPickedListener(final ColorPickerOpenListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        outer.suit.saveLayout.setBackgroundColor(color);
        outer.suit.selectedColor = color;
        // Fills the parent, whereas the image background listeners size the layout to their
        // bitmap.
        outer.suit.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outer.suit.shareBackgroundView.setImageBitmap(null);
    }
}
