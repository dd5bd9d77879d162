/*
 * TransformTouchListener calls onTransformStart on ACTION_DOWN and onTransformEnd on ACTION_UP,
 * and only while its translateEnabled is true.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

public interface OnTransformListener
{
  void onTransformStart(View view);

  void onTransformEnd(View view);
}
