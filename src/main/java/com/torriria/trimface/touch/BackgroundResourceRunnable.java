/*
 * Queued job that sets an image view's background resource and its enabled flag together, so both
 * changes can be handed to another thread or queue as one Runnable.
 */
package com.torriria.trimface.touch;

import android.widget.ImageView;

class BackgroundResourceRunnable implements Runnable {
    final Activity_Trim_Face face;
    private final ImageView targetView;
    private final int resId;
    /**
     * Captured at construction; it is applied unchanged by setEnabled when the job runs.
     */
    private final boolean enabled;
    BackgroundResourceRunnable(final Activity_Trim_Face face, final ImageView targetView,
                               final int resId, final boolean enabled) {
        this.face = face;
        this.targetView = targetView;
        this.resId = resId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        targetView.setBackgroundResource(resId);
        targetView.setEnabled(enabled);
    }
}
