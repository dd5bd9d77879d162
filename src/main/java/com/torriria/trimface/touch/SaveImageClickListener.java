/*
 * Starts a new SaveImageTask on each click; an AsyncTask instance can be executed only once, so
 * every save needs a fresh one.
 */
package com.torriria.trimface.touch;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final Activity_Suit suit;
    SaveImageClickListener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void onClick(View v) {

        SaveImageTask saveImage = new SaveImageTask(suit);
        saveImage.execute();
    }
}
