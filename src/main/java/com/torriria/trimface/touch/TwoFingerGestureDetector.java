/*
 * Tracks a primary and a secondary pointer across MotionEvents and reports a gesture to a
 * TwoFingerGestureCallback as begin, update and end. onTouchEvent is the only entry point. It
 * picks pointer ids as fingers go down or up, keeps its own copies of a previous and a current
 * event, and calls updateGestureState to derive the focus, finger vectors and pressures from them.
 * The getters read those values from within callbacks, and span and scale are computed lazily and
 * cached until the next event. Once a tracked pointer goes missing, events are ignored until the
 * next ACTION_DOWN.
 */
package com.torriria.trimface.touch;

import android.view.MotionEvent;
import android.view.View;

public class TwoFingerGestureDetector {

	private final TwoFingerGestureCallback listener;
	
	/**
	 * True from the moment the callback accepts a begin until the state is reset.
	 * ImageTransformTouchListener reads it to suppress one-finger drags.
	 */
	private boolean inProgress;
	/**
	 * Pointers are tracked by id rather than index, because indices shift as fingers go down and
	 * up.
	 */
	private int primaryPointerId;
	private int secondaryPointerId;
	/**
	 * When true, a restart keeps the old primary as primary. When false, the old secondary becomes
	 * the primary.
	 */
	private boolean primaryIsFirst; // Is the primary pointer the first pointer?

	/**
	 * Copies obtained with MotionEvent.obtain. Each one is recycled before it is replaced or
	 * cleared.
	 */
	private MotionEvent prevEvent, currEvent;

	private float focusX, focusY;
	/**
	 * Vector from the primary finger to the secondary finger, in the previous and the current
	 * event.
	 */
	private float prevVectorX, prevVectorY, currVectorX, currVectorY;
	/**
	 * Summed pressure of both fingers. A move is dropped when the ratio of current to previous
	 * pressure is 0.67 or less.
	 */
	private float prevPressure, currPressure;
	/**
	 * Milliseconds between the previous and the current event. It is zero right after a gesture
	 * starts.
	 */
	private long timeDelta;

	/**
	 * Set when a tracked pointer is missing from an event. onTouchEvent then ignores everything
	 * until ACTION_DOWN clears it.
	 */
	private boolean pointerLost;
	/**
	 * The current primary-to-secondary vector, overwritten in place on every event and zero when
	 * coordinates are missing.
	 */
	private Vector2D focusDelta;

	// Cached current/previous span and scale factor, derived
	// from prev/currVectorX/Y.
	private float cachedCurrentSpan;
	/**
	 * A value of -1 means the cache has not been computed for the current event.
	 */
	private float cachedPrevSpan;
	private float cachedScaleFactor;
	
	public TwoFingerGestureDetector(TwoFingerGestureCallback listener) {
		this.listener = listener;
        this.focusDelta = new Vector2D();
	}
	
	/**
	 * Returns the lowest index that is neither skipPointerIndex nor the index of skipPointerId, or
	 * -1 if there is none. Passing -1 skips by id only. Example: with three pointers, the skipped
	 * id at index 0 and skipPointerIndex 1, the result is 2.
	 */
	private int findNewPointerIndex(MotionEvent ev, int skipPointerId, int skipPointerIndex) {
        final int pointerCount = ev.getPointerCount();
        // Pick a pointer that is neither the skipped id nor the skipped index.
        for (int i = 0; i < pointerCount; i++) {
            if (i == skipPointerIndex) continue;
            if (i == ev.findPointerIndex(skipPointerId)) continue;
            return i;
        }

        return -1;
    }
	
	/**
	 * Replaces currEvent with a copy of ev, clears the caches and focusDelta, then fills the
	 * vectors, focus, time and pressures from prevEvent and ev. Every caller sets prevEvent before
	 * calling this.
	 */
	private void updateGestureState(View view, MotionEvent ev) {
		// Update the current and previous gesture trackers.
		if (currEvent != null) {
			currEvent.recycle();
		}
		
		currEvent = MotionEvent.obtain(ev);
		// Marking each cached value as -1 makes the getters recompute it for this event.
		cachedCurrentSpan = -1f;
        cachedPrevSpan = -1f;
        cachedScaleFactor = -1f;
        focusDelta.set(0f, 0f);

        final MotionEvent prev = prevEvent;
        // Indices are looked up in each event, because one id can sit at different indices in the
        // two events.
        final int prevPrimaryPointerIndex = prev.findPointerIndex(primaryPointerId);
        final int prevSecondaryPointerIndex = prev.findPointerIndex(secondaryPointerId);
        final int currPrimaryPointerIndex = ev.findPointerIndex(primaryPointerId);
        final int currSecondaryPointerIndex = ev.findPointerIndex(secondaryPointerId);

        // Both pointers must be present in the previous and the current event.
        final boolean hasAllCoordData = prevPrimaryPointerIndex >= 0 &&
                prevSecondaryPointerIndex >= 0 &&
                currPrimaryPointerIndex >= 0 &&
                currSecondaryPointerIndex >= 0;
        if (hasAllCoordData) {
        	// Track or update the focus coordinates and gesture vector.
        	// The focus point is the midpoint between the two pointers.
        	final float px0 = prev.getX(prevPrimaryPointerIndex);
        	final float py0 = prev.getY(prevPrimaryPointerIndex);
        	final float px1 = prev.getX(prevSecondaryPointerIndex);
        	final float py1 = prev.getY(prevSecondaryPointerIndex);
        	final float cx0 = ev.getX(currPrimaryPointerIndex);
        	final float cy0 = ev.getY(currPrimaryPointerIndex);
        	final float cx1 = ev.getX(currSecondaryPointerIndex);
        	final float cy1 = ev.getY(currSecondaryPointerIndex);

        	final float cvx = cx1 - cx0;
        	final float cvy = cy1 - cy0;
        	focusDelta.set(cvx, cvy);
        	prevVectorX = px1 - px0;
        	prevVectorY = py1 - py0;
        	currVectorX = cvx;
        	currVectorY = cvy;
        	// The focus is the primary position plus half the vector. Example: fingers at
        	// (100,200) and (300,600) give a vector of (200,400) and a focus of (200,400).
        	focusX = cx0 + cvx * 0.5f;
        	focusY = cy0 + cvy * 0.5f;
        	timeDelta = ev.getEventTime() - prev.getEventTime();
        	currPressure = ev.getPressure(currPrimaryPointerIndex) +
        			ev.getPressure(currSecondaryPointerIndex);
        	prevPressure = prev.getPressure(prevPrimaryPointerIndex) +
                    prev.getPressure(prevSecondaryPointerIndex);
        } else {
        	// A tracked pointer is missing: mark it lost and end the gesture.
            pointerLost = true;
            // onGestureEnd fires only if a gesture had begun. inProgress itself stays set until
            // the next reset.
            if (inProgress) {
                listener.onGestureEnd(view, this);
            }
        }
	}
	
	/**
	 * Recycles and drops both event copies and forgets both ids and the lost flag. Focus, vectors
	 * and primaryIsFirst are left as they are, so callers set primaryIsFirst themselves after a
	 * reset.
	 */
	private void resetState() {
		if (prevEvent != null) {
		    prevEvent.recycle();
		    prevEvent = null;
		}
		
		if (currEvent != null) {
		    currEvent.recycle();
		    currEvent = null;
		}
		
		inProgress = false;
		primaryPointerId = MotionEvent.INVALID_POINTER_ID;
		secondaryPointerId = MotionEvent.INVALID_POINTER_ID;
		pointerLost = false;        
	}
	
	public boolean isInProgress() {
		return inProgress;
	}
	
	/**
	 * Returns false only while a pointer is lost, and true otherwise.
	 */
	public boolean onTouchEvent(View view, MotionEvent ev) {
		final int action = ev.getActionMasked();

		if (action == MotionEvent.ACTION_DOWN) {
            resetState(); // Start every new touch from a clean state.
		}

		// After a lost pointer nothing is tracked until the ACTION_DOWN check above clears the
		// flag.
		if (pointerLost) {
			return false;
		}

		if (!inProgress) {
			switch (action) {
			// The first finger becomes the primary. No gesture starts with one finger.
			case MotionEvent.ACTION_DOWN:
				primaryPointerId = ev.getPointerId(0);
				primaryIsFirst = true;
				break;

			// A second finger starts the gesture. The event becomes both prevEvent and currEvent,
			// so the first update compares against this moment.
			case MotionEvent.ACTION_POINTER_DOWN: {
    			if (prevEvent != null) {
    			    prevEvent.recycle();
    			}
    			prevEvent = MotionEvent.obtain(ev);
    			timeDelta = 0;

    			final int index1 = ev.getActionIndex();
    			final int index0 = ev.findPointerIndex(primaryPointerId);
    			secondaryPointerId = ev.getPointerId(index1);
    			// If the primary is absent from the event or is the finger that just went down,
    			// the first other pointer takes its place.
    			if (index0 < 0 || index0 == index1) {
    				// Keep the primary pointer valid.
    				primaryPointerId = ev.getPointerId(findNewPointerIndex(ev,
    				        secondaryPointerId, -1));
    			}
    			primaryIsFirst = false;
    			updateGestureState(view, ev);
    			// The callback's answer decides whether the gesture is tracked. If it returns
    			// false, the detector keeps waiting.
    			inProgress = listener.onGestureBegin(view, this);	
					
				break;
			}

			// When the last finger lifts before any gesture has started, all state is cleared.
			case MotionEvent.ACTION_UP:
    			resetState();
    			break;
			}
		} else {
			// inProgress
			switch (action) {
    			// A cancel ends the running gesture and then clears all state.
    			case MotionEvent.ACTION_CANCEL:
    			    listener.onGestureEnd(view, this);
    			    resetState();
    			    break;
    
    			// Here ACTION_UP clears the state without calling onGestureEnd.
    			case MotionEvent.ACTION_UP:
    			    resetState();
    			    break;
    
    			case MotionEvent.ACTION_POINTER_DOWN: {
    			    // Another pointer went down: end the gesture and restart it
    			    // with the new pointer as the secondary one.
    			    listener.onGestureEnd(view, this);
    
    			    // Keep the previous pointer ids.
    			    final int oldPrimaryPointerId = primaryPointerId;
    			    final int oldSecondaryPointerId = secondaryPointerId;
    			    resetState();
    			    prevEvent = MotionEvent.obtain(ev);
    			    // The new finger always becomes the secondary. Which of the old two stays
    			    // primary follows primaryIsFirst.
    			    primaryPointerId = primaryIsFirst ? oldPrimaryPointerId :
    			            oldSecondaryPointerId;
    			    secondaryPointerId = ev.getPointerId(ev.getActionIndex());
    			    primaryIsFirst = false;
    			    // If the chosen primary is gone or equals the new secondary, the first other
    			    // pointer replaces it.
    			    if (ev.findPointerIndex(primaryPointerId) < 0 || primaryPointerId ==
    			            secondaryPointerId) {
    			        primaryPointerId = ev.getPointerId(
    			                findNewPointerIndex(ev, secondaryPointerId, -1));
    			    }
    			    updateGestureState(view, ev);
    			    inProgress = listener.onGestureBegin(view, this);
    			    break;
    			}

			case MotionEvent.ACTION_POINTER_UP: {
    			// A pointer went up. With more than two pointers, try to replace it;
    			// otherwise end the gesture.
    			final int pointerCount = ev.getPointerCount();
    			final int actionIndex = ev.getActionIndex();
    			final int actionId = ev.getPointerId(actionIndex);
    			// discardCurrent stays true when the gesture must end: with only two pointers, or
    			// when no replacement finger is found.
    			boolean discardCurrent = true;
    			if (pointerCount > 2) {
    			    // When the primary lifts, the first finger that is neither the secondary nor
    			    // the lifting one becomes the primary, and the gesture restarts with a new
    			    // begin.
    			    if (actionId == primaryPointerId) {
    			        final int newPointerIndex = findNewPointerIndex(ev,
    			                secondaryPointerId, actionIndex);
    			        if (newPointerIndex >= 0) {
    			            listener.onGestureEnd(view, this);
    			            primaryPointerId = ev.getPointerId(newPointerIndex);
    			            primaryIsFirst = true;
    			            prevEvent.recycle();
    			            prevEvent = MotionEvent.obtain(ev);
    			            updateGestureState(view, ev);
    			            inProgress = listener.onGestureBegin(view, this);
    			            discardCurrent = false;
    			        }
    			    } else if (actionId == secondaryPointerId) {
    			        // When the secondary lifts, it is replaced the same way, using the primary
    			        // as the id to skip.
    			        final int newPointerIndex = findNewPointerIndex(ev,
    			                primaryPointerId, actionIndex);
    			        if (newPointerIndex >= 0) {
    			            listener.onGestureEnd(view, this);
    			            secondaryPointerId = ev.getPointerId(newPointerIndex);
    			            primaryIsFirst = false;
    			            prevEvent.recycle();
    			            prevEvent = MotionEvent.obtain(ev);
    			            updateGestureState(view, ev);
    			            inProgress = listener.onGestureBegin(view, this);
    			            discardCurrent = false;
    			        }
    			    } else {
    			        // An untracked third finger lifted, so the gesture continues with the same
    			        // two pointers.
    			        discardCurrent = false;
    			    }

    			    // Replace the old event.
    			    prevEvent.recycle();
    			    prevEvent = MotionEvent.obtain(ev);
    			    updateGestureState(view, ev);
    			}

    			// End the gesture and continue with the pointer that remains down.
    			if (discardCurrent) {
    			    updateGestureState(view, ev);
    
    			    // The finger that stays down is the one skipped here. Its position becomes the
    			    // focus reported to onGestureEnd, and it remains the primary for a later
    			    // restart.
    			    final int skipPointerId;
    			    if (actionId == primaryPointerId) {
    			        skipPointerId = secondaryPointerId;
    			    } else {
    			        skipPointerId = primaryPointerId;
    			    }
    			    final int skipPointerIndex = ev.findPointerIndex(skipPointerId);
    			    focusX = ev.getX(skipPointerIndex);
    			    focusY = ev.getY(skipPointerIndex);
    			    listener.onGestureEnd(view, this);
    			    
    			    resetState();
    			    primaryPointerId = skipPointerId;
    			    // Because primaryIsFirst is true, a finger added later restarts the gesture
    			    // with this remaining finger as primary.
    			    primaryIsFirst = true;
    			}
    			break;
			}

			case MotionEvent.ACTION_MOVE: {
    			// Recompute focus/span/etc. and report to the listener.
    			updateGestureState(view, ev);
    			// Moves whose summed pressure falls to 67% or less of the previous event's are not
    			// reported. Example: a previous pressure of 1.0 and a current one of 0.6 give 0.6,
    			// and the move is skipped.
    			if (currPressure / prevPressure > 0.67f) {
    				// If the callback returns true, this event becomes the new baseline, so later
    				// spans and vectors are measured per step instead of from the gesture's start.
    				final boolean updatePrevious = listener.onGestureUpdate(view, this);
    			    if (updatePrevious) {
    			        prevEvent.recycle();
    			        prevEvent = MotionEvent.obtain(ev);
    			    }
    			}            

    			break;
			}
			}
		}

		return true;
	}
	
	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}
	
	/**
	 * Distance between the two fingers in the current event. Example: a vector of (3,4) gives a
	 * span of 5.
	 */
	public float getCurrentSpan() {
		if (cachedCurrentSpan == -1) {
		    final float cvx = currVectorX;
		    final float cvy = currVectorY;
		    cachedCurrentSpan = (float) Math.sqrt(cvx * cvx + cvy * cvy);
		}
		return cachedCurrentSpan;
	}
	
	/**
	 * Returns the detector's own object, which the next event overwrites in place.
	 */
	public Vector2D getFocusDelta() {
		return focusDelta;
	}
	
	public float getPreviousSpan() {
		if (cachedPrevSpan == -1) {
		    final float pvx = prevVectorX;
		    final float pvy = prevVectorY;
		    cachedPrevSpan = (float) Math.sqrt(pvx * pvx + pvy * pvy);
		}
		return cachedPrevSpan;
	}
	
	/**
	 * The current span divided by the previous span, cached until the next event. Example: spans
	 * of 150 and 100 give a factor of 1.5.
	 */
	public float getScaleFactor() {
		if (cachedScaleFactor == -1) {
		    cachedScaleFactor = getCurrentSpan() / getPreviousSpan();
		}
		return cachedScaleFactor;
	}
}
