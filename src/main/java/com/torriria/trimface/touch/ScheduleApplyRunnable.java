/*
 * Posts a ClickAndApplyRunnable to the smooth bitmap layout, so that work runs later on the UI
 * thread.
 */
package com.torriria.trimface.touch;

class ScheduleApplyRunnable implements Runnable {
    final Activity_Suit suit;
    ScheduleApplyRunnable(final Activity_Suit suit) {
        this.suit = suit;
    }

    @Override
    public void run() {
        suit.smoothBitmapLayout.post(new ClickAndApplyRunnable(this));
    }
}
