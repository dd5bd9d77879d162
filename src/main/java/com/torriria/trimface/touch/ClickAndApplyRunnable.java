/*
 * Clicks the first background button, shows the shared result bitmap in the erase image, then
 * attaches a fresh transform touch listener that allows rotation and scaling down to one tenth.
 */
package com.torriria.trimface.touch;

class ClickAndApplyRunnable implements Runnable {
    final ScheduleApplyRunnable outer;
    ClickAndApplyRunnable(final ScheduleApplyRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.suit.backgroundButton1.performClick();
        outer.suit.eraseImage.setImageBitmap(Activity_Trim_Face.resultBitmap);
        outer.suit.eraseImage.setOnTouchListener(
                new ImageTransformTouchListener(Activity_Suit.suitImage).setRotationEnabled(true).setMinScale(0.1f));
    }
}
