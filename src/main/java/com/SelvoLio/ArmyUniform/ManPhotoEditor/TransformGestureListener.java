/*
 * Turns MultiTouchDetector callbacks into TransformDelta values that TransformTouchListener
 * applies to the view. onBegin records the focus and the finger vector as a baseline. onUpdate
 * builds a delta from the scale factor, the angle from the baseline vector and the focus movement.
 * Each disabled feature gets its neutral value: 1 for scale, 0 for the others.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;

class TransformGestureListener extends MultiTouchAdapter {
	final TransformTouchListener owner;
	private float lastFocusX;
	private float lastFocusY;
	private Vector2D lastVector = new Vector2D();
	
	TransformGestureListener(TransformTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onBegin(View view, MultiTouchDetector detector) {
		this.lastFocusX = detector.getFocusX();
		this.lastFocusY = detector.getFocusY();
		// Copies the values, because the detector reuses and overwrites its vector instance.
		lastVector.set(detector.getDeltaVector());
		return true;
	}
	
	@Override
	public boolean onUpdate(View view, MultiTouchDetector detector)
	{
		TransformDelta delta = new TransformDelta(owner);
		delta.scaleFactor = owner.scaleEnabled ? detector.getScaleFactor() : 1f;
		delta.rotation = owner.rotateOnGesture ? Vector2D.angleBetween(lastVector, detector.getDeltaVector()) : 0f;
		delta.deltaX = owner.translateEnabled ? detector.getFocusX() - this.lastFocusX : 0f;
		delta.deltaY = owner.translateEnabled ? detector.getFocusY() - this.lastFocusY : 0f;
		delta.pivotX = this.lastFocusX;
		delta.pivotY = this.lastFocusY;
		delta.minScale = owner.minScale;
		delta.maxScale = owner.maxScale;
		owner.applyTransform(view, delta);
		// Returning false keeps the detector's reference event. Each update's scale factor is
		// therefore measured from the gesture's start, just as the focus and vector baselines here
		// stay fixed from onBegin.
		return false;
	}
}
