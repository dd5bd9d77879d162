package com.torriria.trimface.touch;

/**
 * One gesture update: the pan, scale and rotation to apply around the pivot, with the scale
 * limits of the owner that applies it.
 */
class TransformDelta {
	/**
	 * The listener whose gesture produced this update.
	 */
	final ImageTransformTouchListener owner;
	float translateX;
	float translateY;
	float scaleFactor;
	float rotationDelta;
	float pivotX;
	float pivotY;
	float minScale;
	float maxScale;

	TransformDelta(ImageTransformTouchListener owner) {
		this.owner = owner;
	}
}
