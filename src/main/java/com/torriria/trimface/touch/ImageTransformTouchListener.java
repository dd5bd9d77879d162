/*
 * Touch listener that lets the user drag an image view with one finger and pinch, pan and
 * optionally rotate it with two. Every event goes first to a TwoFingerGestureDetector, whose
 * TransformGestureListener calls back into applyTransform. A one-finger drag translates the view
 * only while no two-finger gesture is in progress. A press dims the image. On release the image is
 * restored, unless a PressListener is set, in which case that listener is notified instead.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("ClickableViewAccessibility")
public class ImageTransformTouchListener implements View.OnTouchListener {

    /**
     * TransformGestureListener reads this flag, and when it is false gestures report zero
     * rotation. Rotation also requires rotationEnabled.
     */
    public boolean rotateFromGesture = true;
    /**
     * When this is false, applyTransform ignores any rotation delta.
     */
    public boolean rotationEnabled = false;
    public boolean scaleEnabled = true;
    /**
     * Gates both the translation from two-finger gestures and the one-finger drags handled here.
     */
    public boolean translateEnabled = true;
    
    
    private TwoFingerGestureDetector gestureDetector;
	/**
	 * Position of the drag pointer at ACTION_DOWN or at a pointer handover. Each move is measured
	 * from this point.
	 */
	private float lastTouchX, lastTouchY;
    
    private PressListener pressListener = null;
    /**
     * Id of the pointer that drives one-finger drags, or INVALID_POINTER_ID when no finger is
     * down.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    
    /**
     * Scale bounds that are copied into each TransformDelta and enforced by applyTransform.
     */
    public float maxScale = 8f;
    public float minScale = 0.5f;  
    
    private ImageView imageView;
    public ImageTransformTouchListener(ImageView iv) {
    	this.gestureDetector = new TwoFingerGestureDetector(new TransformGestureListener(this));
    	this.imageView = iv;
    }
    
    /**
     * Maps the delta through the view's own matrix, so a distance measured in the view's scaled
     * and rotated coordinates moves it by the matching amount on screen. Example: at scale 2, a
     * delta of 10 becomes a translation of 20.
     */
    private static void translateView(View view, float dx, float dy) {
        float[] vector = {dx, dy};
        view.getMatrix().mapVectors(vector);
        view.setTranslationX(view.getTranslationX() + vector[0]);
        view.setTranslationY(view.getTranslationY() + vector[1]);
    }

    /**
     * Applies one gesture step in this order: move the pivot, translate, scale by the factor
     * clamped to [minScale, maxScale], then rotate if enabled. Example: a scale of 7 times a
     * factor of 1.5 gives 10.5, which is clamped to 8.
     */
    final void applyTransform(View view, TransformDelta transform) {
        pivotView(view, transform.pivotX, transform.pivotY);
        translateView(view, transform.translateX, transform.translateY);
        float scale = view.getScaleX() * transform.scaleFactor;
        float minMaxScale = Math.max(transform.minScale, Math.min(transform.maxScale, scale));
        view.setScaleX(minMaxScale);
        view.setScaleY(minMaxScale);
        if (rotationEnabled) {
            float rotation = normalizeAngle(view.getRotation() + transform.rotationDelta);
            view.setRotation(rotation);
        }
    }

    /**
     * Wraps the angle back into [-180, 180] by adding or removing one full turn. Example: 190
     * becomes -170.
     */
    private static float normalizeAngle(float angleDegrees) {
        if (angleDegrees > 180.0f) {
            angleDegrees -= 360.0f;
        } else if (angleDegrees < -180.0f) {
            angleDegrees += 360.0f;
        }
        return angleDegrees;
    }

    // Moves the pivot while compensating the translation so the view stays in place.
    private static void pivotView(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            // Records where the local origin lands before and after the pivot change, then
            // subtracts that shift from the translation.
            float[] prevPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(currPoint);
            float offsetX = currPoint[0] - prevPoint[0];
            float offsetY = currPoint[1] - prevPoint[1];
            view.setTranslationX(view.getTranslationX() - offsetX);
            view.setTranslationY(view.getTranslationY() - offsetY);
        }
    }

    /**
     * Returns this so that setters can be chained.
     */
    public ImageTransformTouchListener setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }    

    public ImageTransformTouchListener setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }    

    @SuppressLint("NewApi")
	@Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The detector sees each event first, so it can mark a two-finger gesture as in progress
        // before the drag code below checks for one.
        gestureDetector.onTouchEvent(v, ev);
                                
        if (translateEnabled) {
        	final int action = ev.getAction();
        	// ANDing the action with its masked form leaves only the masked action, so the
        	// pointer-index bits cannot disturb the case match.
        	switch (action & ev.getActionMasked()) {
    	    	case MotionEvent.ACTION_DOWN:
    				if (pressListener != null) {
    			        pressListener.onPress(v);
    				}
    	
    				lastTouchX = ev.getX();
    				lastTouchY = ev.getY();
    				activePointerId = ev.getPointerId(0);
    				
    				// Dims the image to 191 of 255, which matches the 0.75 alpha used on older
    				// versions.
    				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						imageView.setAlpha(0.75f);	    					
    				} else {	    					
						imageView.setImageAlpha(191);
    				}
    				
    				break;
				case MotionEvent.ACTION_UP:
					activePointerId = MotionEvent.INVALID_POINTER_ID;
	
					// When a PressListener is set, restoring the image's look is left to it.
					if (pressListener != null) {
				        pressListener.onRelease(v);
					} else {
	    				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							imageView.setAlpha(1.0f);	    					
	    				} else {	    					
							imageView.setImageAlpha(255);
	    				}						
					}	
					break;
				case MotionEvent.ACTION_CANCEL:
					activePointerId = MotionEvent.INVALID_POINTER_ID;  
					// A cancelled press takes back the alpha set on ACTION_DOWN.
					imageView.setImageAlpha(255);
					break;
				case MotionEvent.ACTION_POINTER_UP:	
					// Extracts the index of the lifting pointer from the action bits.
					final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					final int pointerId = ev.getPointerId(pointerIndex);
					// If the drag finger lifts, the other of the first two pointers takes over and
					// becomes the new reference point, so the image does not jump.
					if (pointerId == activePointerId) {
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						lastTouchX = ev.getX(newPointerIndex);
						lastTouchY = ev.getY(newPointerIndex);
						activePointerId = ev.getPointerId(newPointerIndex);                                   
					}
					break;
					
				case MotionEvent.ACTION_MOVE:    					
				    // findPointerIndex returns -1 when the drag pointer is absent from the event,
				    // and the move is then ignored.
				    final int movePointerIndex = ev.findPointerIndex(activePointerId);
				    if (movePointerIndex == -1) {
				        break;
				    }
				    
				    float x = ev.getX(movePointerIndex);
				    float y = ev.getY(movePointerIndex);
				    float transX = x - lastTouchX;
				    float transY = y - lastTouchY;
				    
				    // Two-finger gestures already translate the view through applyTransform, so
				    // one-finger translation is skipped while one is running.
				    if (!gestureDetector.isInProgress()) {
				        translateView(v, transX, transY);
				    }
				    break;    									
        	}  
        }
        // Always consumes the event, so this view keeps receiving the rest of the touch stream.
        return true;       
    }    
}
