/*
 * Turns two-finger gesture updates into TransformDelta values and applies them to the view through
 * the owning ImageTransformTouchListener. When a gesture begins, it stores the focus point and the
 * vector between the fingers. Each update measures translation and rotation against those starting
 * values and always uses the starting focus as the pivot. Because each update returns false, the
 * detector keeps its start event, so the scale factor is also measured against the start of the
 * gesture.
 */
package com.torriria.trimface.touch;

import android.view.View;

class TransformGestureListener extends TwoFingerGestureAdapter {

	private Vector2D startVector;
	private float startX;
	private float startY;

	final ImageTransformTouchListener owner;
	
	TransformGestureListener(ImageTransformTouchListener owner) {
		this.startVector = new Vector2D();
		this.owner = owner;
	}
	
    @Override
    public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
        startX = detector.getFocusX();
        startY = detector.getFocusY();
        // This is the vector from the primary finger to the secondary one, and the baseline for
        // the rotation angle.
        startVector.set(detector.getFocusDelta());
        return true;
    }

    @Override
    public boolean onGestureUpdate(View view, TwoFingerGestureDetector detector) {
        TransformDelta delta = new TransformDelta(owner);
        delta.scaleFactor = owner.scaleEnabled ? detector.getScaleFactor() : 1.0f;
        // Rotation is the angle from the starting finger vector to the current one.
        delta.rotationDelta = owner.rotateFromGesture ? Vector2D.angleBetween(startVector, detector.getFocusDelta()) : 0f;        	
        // Translation is the distance the focus has moved since the gesture began, not since the
        // previous event.
        delta.translateX = owner.translateEnabled ? detector.getFocusX() - startX : 0;
        delta.translateY = owner.translateEnabled ? detector.getFocusY() - startY : 0;
        delta.pivotX = startX;
        delta.pivotY = startY;
        delta.minScale = owner.minScale;
        delta.maxScale = owner.maxScale;
        owner.applyTransform(view, delta);
        // Returning false tells the detector to keep its previous event instead of advancing it to
        // this one.
        return false;
    }
}
