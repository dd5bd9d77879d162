/*
 * A base implementation of OnMultiTouchListener for subclasses to extend. onBegin accepts every
 * gesture, and onUpdate returns false, so the detector keeps its reference event. onEnd does
 * nothing.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

public class MultiTouchAdapter implements OnMultiTouchListener
{
  @Override
  public boolean onBegin(View view, MultiTouchDetector detector) {
    return true;
  }

  @Override
  public boolean onUpdate(View view, MultiTouchDetector detector) {
    return false;
  }

  @Override
  public void onEnd(View view, MultiTouchDetector detector) {}
}
