/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it was.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final Activity_Suit suit;


    DialogCancelListener(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
