/*
 * Lets a view be dragged with one finger and scaled, and optionally rotated, with two, by changing
 * its translation, pivot, scale and rotation properties. Every event goes to a MultiTouchDetector,
 * whose TransformGestureListener calls applyTransform. Single-finger dragging is handled in
 * onTouch and is suppressed while a two-finger gesture is in progress. The public fields choose
 * which transforms apply and the scale limits.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class TransformTouchListener implements View.OnTouchListener {

  public boolean translateEnabled = true;
  public boolean scaleEnabled = true;
  /**
   * Bounds for the view's scale. applyTransform clamps the product of the current scale and the
   * gesture factor to them.
   */
  public float minScale = 0.5f;
  public float maxScale = 8.0f;
  /**
   * The gesture listener computes rotation only when rotateOnGesture is true. applyTransform
   * applies it only when rotationEnabled is true, so the view turns only when both are set.
   */
  public boolean rotateOnGesture = true;
  public boolean rotationEnabled = false;
  /**
   * Baseline finger position for dragging, in the view's own coordinates, as MotionEvent reports
   * them to onTouch.
   */
  private float lastX;
  private float lastY;
  private OnTransformListener listener = null;
  /**
   * Id of the finger driving the drag, or -1 when none.
   */
  private int activePointerId = -1;
  private MultiTouchDetector multiTouchDetector = new MultiTouchDetector(
      new TransformGestureListener(this));

  /**
   * Brings a given input angle in degree back towards the range [-180,180] by adding or
   * subtracting 360 degree once.
   *
   * @param angleInDegrees Input angle that needs to be normalized
   * @return Normalized angle (still in degree).
   */
  private static float normalizeAngle(final float angleInDegrees) {
    // Only one correction is made. 190 becomes -170 and -200 becomes 160, but 600 becomes 240.
    float result = angleInDegrees;
    if (result > 180f) {
      result -= 360f;
    } else if (result < -180f) {
      result += 360;
    }
    return result;
  }

  /**
   * Touch deltas arrive in the view's local coordinates. They are mapped through the view's matrix
   * to parent space before being added to the translation. mapVectors ignores translation, so at
   * scale 2 a delta of (5,0) adds 10.
   */
  private static void translateView(View view, float x, float y) {
    float[] src = {x, y};
    Matrix matrix = view.getMatrix();
    matrix.mapVectors(src);
    view.setTranslationX(view.getTranslationX() + src[0]);
    view.setTranslationY(view.getTranslationY() + src[1]);
  }

  final void applyTransform(View view, TransformDelta transform) {
    // The pivot is moved to the focus first, so the scale and rotation below happen around the
    // fingers.
    setPivotPreservingPosition(view, transform.pivotX, transform.pivotY);
    translateView(view, transform.deltaX, transform.deltaY);
    // Example: 7 × 1.5 = 10.5 clamps to 8.0, and 0.6 × 0.5 = 0.3 clamps to 0.5.
    float finalScale = Math
        .max(transform.minScale, Math.min(transform.maxScale, view.getScaleX() * transform.scaleFactor));
    view.setScaleX(finalScale);
    view.setScaleY(finalScale);
    if (this.rotationEnabled) {
      float rotation = normalizeAngle(view.getRotation() + transform.rotation);
      view.setRotation(rotation);
    }
  }

  /**
   * Scale and rotation act around the pivot, so moving the pivot alone would shift the view. This
   * maps the local origin before and after the change and subtracts the shift from the
   * translation, keeping the view visually still.
   */
  private static void setPivotPreservingPosition(View view, float x, float y) {
    if (view.getPivotX() == x && view.getPivotY() == y) {
      return;
    }
    float[] compensateBefore = {0.0f, 0.0f};
    view.getMatrix().mapPoints(compensateBefore);
    view.setPivotX(x);
    view.setPivotY(y);
    float[] compensateAfter = {0.0f, 0.0f};
    view.getMatrix().mapPoints(compensateAfter);
    float dy = compensateAfter[1] - compensateBefore[1];
    float dx = compensateAfter[0] - compensateBefore[0];
    view.setTranslationX(view.getTranslationX() - dx);
    view.setTranslationY(view.getTranslationY() - dy);
  }

  /**
   * Returns this so the call can be chained after construction.
   */
  public TransformTouchListener setRotationEnabled(boolean enabled) {
    this.rotationEnabled = enabled;
    return this;
  }

  public void setListener(OnTransformListener listener) {
    this.listener = listener;
  }

  @SuppressLint("NewApi")
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The detector sees every event, even when translation is off, so two-finger gestures still
    // work.
    multiTouchDetector.onTouchEvent(view, event);
    if (this.translateEnabled) {
      int action = event.getAction();
      // The masked action is already action & ACTION_MASK, so ANDing with action again leaves the
      // plain action code.
      switch (event.getActionMasked() & action) {
        case MotionEvent.ACTION_DOWN: {
          if (listener != null) {
            listener.onTransformStart(view);
          }
          lastX = event.getX();
          lastY = event.getY();
          activePointerId = event.getPointerId(0);
          break;
        }
        case MotionEvent.ACTION_POINTER_UP:
          // For example, the action 0x0106 gives index 1.
          int upPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
          // If the lifted finger drove the drag, control passes to index 1 when the lifted finger
          // was index 0, and to index 0 otherwise. That finger's position becomes the baseline, so
          // the view does not jump.
          if (event.getPointerId(upPointerIndex) == activePointerId) {
            int newPointerIndex = upPointerIndex == 0 ? 1 : 0;
            lastX = event.getX(newPointerIndex);
            lastY = event.getY(newPointerIndex);
            this.activePointerId = event.getPointerId(newPointerIndex);
            break;
          }
          break;
        case MotionEvent.ACTION_MOVE: {
          // Returns -1 when the active pointer is gone, for example after a cancel set it to -1.
          int pointerIndex = event.findPointerIndex(activePointerId);
          if (pointerIndex != -1) {
            float x = event.getX(pointerIndex);
            float y = event.getY(pointerIndex);
            // lastX and lastY are not updated on moves. Because coordinates are view-local and the
            // view follows the finger, the offset from the down point stays the finger's
            // displacement since the last move.
            if (!multiTouchDetector.isInProgress()) {
              translateView(view, x - lastX, y - lastY);
            }
          }
          break;
        }
        // A cancel clears the active pointer without calling onTransformEnd.
        case MotionEvent.ACTION_CANCEL:
          this.activePointerId = -1;
          break;
        case MotionEvent.ACTION_UP:
          this.activePointerId = -1;
          if (listener != null) {
            listener.onTransformEnd(view);
            break;
          }
      }
    }

    // Always consumes the event so the view keeps receiving the rest of the stream.
    return true;
  }

}
