package com.SelvoLio.ArmyUniform.ManPhotoEditor;

/**
 * One gesture update: the pan, scale and rotation to apply around the pivot, with the scale
 * limits of the owner that applies it.
 */
class TransformDelta {
	final TransformTouchListener owner;
	float deltaX;
	float deltaY;
	/**
	 * A factor on the current scale, not a target; rotation is in degrees and is added to the
	 * current angle.
	 */
	float scaleFactor;
	float rotation;
	float pivotX;
	float pivotY;
	float minScale;
	float maxScale;

	TransformDelta(TransformTouchListener owner) {
		this.owner = owner;
	}
}
