package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

/**
 * Callbacks from MultiTouchDetector. onEnd is also called before each restart when fingers are
 * added or swapped, so one touch sequence can produce several begin/end pairs.
 */
public interface OnMultiTouchListener
{
  /**
   * Should return true if the gesture was received.
   *
   * @param view     The View object the touch event was dispatched to.
   * @param detector Detector that has received multi-touch.
   * @return boolean If true is returned, subsequent movement events will be
   * sent to {@link #onUpdate(View, MultiTouchDetector)}
   * @see #onUpdate(View, MultiTouchDetector)
   * @see #onEnd(View, MultiTouchDetector)
   */
  boolean onBegin(View view, MultiTouchDetector detector);

  /**
   * Should return true if the event was handled, otherwise it will not
   * be counted as an update event.
   *
   * @param view     The View object the touch event was dispatched to.
   * @param detector Detector that has received multi-touch.
   * @return boolean If true is returned, the current event becomes the
   * reference for the next update.
   * @see #onBegin(View, MultiTouchDetector)
   * @see #onEnd(View, MultiTouchDetector)
   */
  boolean onUpdate(View view, MultiTouchDetector detector);

  /**
   * Called when the current gesture ends or is restarted.
   *
   * @param view     The View object the touch event was dispatched to.
   * @param detector Detector that has received multi-touch.
   * @see #onBegin(View, MultiTouchDetector)
   * @see #onUpdate(View, MultiTouchDetector)
   */
  void onEnd(View view, MultiTouchDetector detector);
}
