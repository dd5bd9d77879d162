/*
 * Tracks a two-finger gesture from raw MotionEvents and reports it to an OnMultiTouchListener as
 * begin, update and end. It keeps two pointer ids plus copies of a reference event and the latest
 * event. updateFromEvent compares those two events to get the vector between the fingers, its
 * midpoint as the focus, and time and pressure sums. Span and scale factor are computed lazily
 * from those values and cached until the next update. onTouchEvent must see the whole event
 * stream, because ACTION_DOWN is what clears earlier state.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchDetector
{
  private final OnMultiTouchListener listener;
  private float currentSpan;
  private float previousSpan;
  private float scaleFactor;
  private float deltaX;
  private float deltaY;
  private float prevDeltaX;
  private float prevDeltaY;
  private float focusX;
  private float focusY;
  private float pressureNow;
  private float pressurePrevious;
  private long timeDelta;
  private int primaryPointerId;
  private int secondaryPointerId;
  /**
   * Records whether the primary pointer is the first finger down. When a third finger restarts the
   * gesture, this decides which tracked id stays primary.
   */
  private boolean primaryIsFirst;
  /**
   * Set when a tracked pointer is missing from an event. From then on, onTouchEvent ignores
   * everything until the next ACTION_DOWN.
   */
  private boolean invalidated;
  private boolean inProgress;
  /**
   * One instance is reused and overwritten on each update. getDeltaVector returns it directly, so
   * a caller that needs a snapshot must copy it.
   */
  private Vector2D deltaVector = new Vector2D();
  /**
   * The event that deltas are measured against. Both event fields are obtained copies, and this
   * class recycles them.
   */
  private MotionEvent previousEvent;
  private MotionEvent currentEvent;

  public MultiTouchDetector(OnMultiTouchListener listener) {
    this.listener = listener;
  }

  /**
   * Returns the lowest pointer index that is neither forbiddenIndex nor the index of
   * preservePointerId, or -1 when none qualifies. Passing -1 as forbiddenIndex excludes nothing.
   * Example: with three pointers, preserve at index 0 and forbidden 1, the result is 2.
   */
  private int findNewPointerIndex(MotionEvent event, int preservePointerId, int forbiddenIndex) {
    int ptrCount = event.getPointerCount();

    int preserve = event.findPointerIndex(preservePointerId);
    for (int i = 0; i < ptrCount; ++i) {
      if (i == forbiddenIndex || i == preserve) {
        continue;
      }
      return i;
    }

    return -1;
  }

  private void updateFromEvent(View view, MotionEvent event) {
    if (currentEvent != null) {
      currentEvent.recycle();
    }
    currentEvent = MotionEvent.obtain(event);

    // -1 marks the getters' cached values as stale, so they recompute from the new deltas.
    currentSpan = previousSpan = scaleFactor = -1;
    deltaVector.set(0f, 0f);

    MotionEvent previous = previousEvent;
    int previousIndex1 = previous.findPointerIndex(primaryPointerId);
    int previousIndex2 = previous.findPointerIndex(secondaryPointerId);
    int currentIndex1 = event.findPointerIndex(primaryPointerId);
    int currentIndex2 = event.findPointerIndex(secondaryPointerId);

    // If a tracked pointer is absent from either event, nothing can be measured. The detector
    // invalidates itself and ends any active gesture.
    if (previousIndex1 < 0 || previousIndex2 < 0 || currentIndex1 < 0 || currentIndex2 < 0) {
      invalidated = true;
      if (inProgress) {
        listener.onEnd(view, this);
      }
      return;
    }

    float prevFirstX = previous.getX(previousIndex1);
    float prevFirstY = previous.getY(previousIndex1);
    float prevSecondX = previous.getX(previousIndex2);
    float prevSecondY = previous.getY(previousIndex2);

    float currFirstX = event.getX(currentIndex1);
    float currFirstY = event.getY(currentIndex1);
    float currSecondX = event.getX(currentIndex2);
    float currSecondY = event.getY(currentIndex2);

    float currVectorX = currSecondX - currFirstX;
    float currVectorY = currSecondY - currFirstY;
    deltaVector.set(currVectorX, currVectorY);

    float prevVectorX = prevSecondX - prevFirstX;
    float prevVectorY = prevSecondY - prevFirstY;

    deltaX = currVectorX;
    deltaY = currVectorY;
    prevDeltaX = prevVectorX;
    prevDeltaY = prevVectorY;
    // The focus is the midpoint between the fingers. First (100,200) and second (300,400) give
    // vector (200,200) and focus (200,300).
    focusX = currFirstX + deltaX * 0.5f;
    focusY = currFirstY + deltaY * 0.5f;
    // Time in ms between the reference event and this event.
    timeDelta = event.getEventTime() - previous.getEventTime();

    // ACTION_MOVE uses these summed pressures to skip events where pressure fell sharply.
    pressureNow = event.getPressure(currentIndex1) + event.getPressure(currentIndex2);
    pressurePrevious = previous.getPressure(previousIndex1) + previous.getPressure(previousIndex2);
  }

  /**
   * Recycles both event copies and clears the pointer ids and flags. primaryIsFirst is left as it
   * is.
   */
  private void reset() {
    if (previousEvent != null) {
      previousEvent.recycle();
      previousEvent = null;
    }
    if (currentEvent != null) {
      currentEvent.recycle();
      currentEvent = null;
    }
    inProgress = false;
    primaryPointerId = -1;
    secondaryPointerId = -1;
    invalidated = false;
  }

  public boolean isInProgress() {
    return inProgress;
  }

  public boolean onTouchEvent(View view, MotionEvent event) {
    int actionCode = event.getActionMasked();
    // A new touch stream starts here, so all state from the previous stream, including
    // invalidated, is cleared first.
    if (actionCode == MotionEvent.ACTION_DOWN) {
      reset();
    }

    if (invalidated) {
      return false;
    }

    if (inProgress) {
      switch (actionCode) {
        case MotionEvent.ACTION_UP:
          reset();
          break;
        case MotionEvent.ACTION_CANCEL:
          listener.onEnd(view, this);
          reset();
          break;
        // A new finger restarts the gesture. The old gesture ends, one tracked id is kept as
        // primary according to primaryIsFirst, and the new finger becomes secondary.
        case MotionEvent.ACTION_POINTER_DOWN: {
          listener.onEnd(view, this);
          int primary = primaryPointerId;
          int secondary = secondaryPointerId;
          reset();
          previousEvent = MotionEvent.obtain(event);
          primaryPointerId = primaryIsFirst ? primary : secondary;
          secondaryPointerId = event.getPointerId(event.getActionIndex());
          primaryIsFirst = false;
          // If the kept primary is missing from this event or equals the new finger, another
          // pointer that is not the secondary becomes primary.
          if (event.findPointerIndex(primaryPointerId) < 0 ||
              primaryPointerId == secondaryPointerId) {
            int index = findNewPointerIndex(event, secondaryPointerId, -1);
            primaryPointerId = event.getPointerId(index);
          }
          updateFromEvent(view, event);
          inProgress = listener.onBegin(view, this);
        }
        break;
        // With more than two fingers down, a lifted tracked finger is replaced by a free one and
        // the gesture restarts. With only two fingers, or when no free finger exists, the gesture
        // ends.
        case MotionEvent.ACTION_POINTER_UP: {
          int numPointers = event.getPointerCount();
          int actionIndex = event.getActionIndex();
          int actionId = event.getPointerId(actionIndex);

          boolean recycleEvent = false;
          if (numPointers > 2) {
            if (actionId == primaryPointerId) {
              int newIndex = findNewPointerIndex(event, secondaryPointerId, actionIndex);
              if (newIndex >= 0) {
                listener.onEnd(view, this);
                primaryPointerId = event.getPointerId(newIndex);
                primaryIsFirst = true;
                previousEvent = MotionEvent.obtain(event);
                updateFromEvent(view, event);
                inProgress = listener.onBegin(view, this);
              } else {
                recycleEvent = true;
              }
            } else if (actionId == secondaryPointerId) {
              int index = findNewPointerIndex(event, primaryPointerId, actionIndex);
              if (index >= 0) {
                listener.onEnd(view, this);
                secondaryPointerId = event.getPointerId(index);
                primaryIsFirst = false;
                previousEvent = MotionEvent.obtain(event);
                updateFromEvent(view, event);
                inProgress = listener.onBegin(view, this);
              } else {
                recycleEvent = true;
              }
            }
            // After any pointer-up with more than two fingers, this event becomes the reference,
            // so the next move is measured from the new finger layout.
            previousEvent.recycle();
            previousEvent = MotionEvent.obtain(event);
            updateFromEvent(view, event);
          } else {
            recycleEvent = true;
          }

          // The remaining tracked finger's position becomes the focus before onEnd. After the
          // reset it stays primary, so a new second finger can start a fresh gesture.
          if (recycleEvent) {
            updateFromEvent(view, event);
            // newIndex holds a pointer id, not an index. findPointerIndex converts it on the next
            // line.
            int newIndex = actionId == primaryPointerId ? secondaryPointerId : primaryPointerId;
            int index = event.findPointerIndex(newIndex);
            focusX = event.getX(index);
            focusY = event.getY(index);

            listener.onEnd(view, this);
            reset();
            primaryPointerId = newIndex;
            primaryIsFirst = true;
          }
        }
        break;
        case MotionEvent.ACTION_MOVE:
          updateFromEvent(view, event);

          // Moves are skipped while the summed pressure is at or below 67% of the reference. For
          // example, 0.5 over 1.0 is skipped and 0.8 over 1.0 is processed. A zero reference gives
          // infinity or NaN, neither of which is <= 0.67, so such an event passes.
          if (!(pressureNow / pressurePrevious <= 0.67f)) {
            // The reference advances only when the listener returns true. Otherwise deltas keep
            // being measured from the older event.
            if (listener.onUpdate(view, this)) {
              previousEvent.recycle();
              previousEvent = MotionEvent.obtain(event);
            }
          }
          break;
      }
    } else {
      switch (actionCode) {
        case MotionEvent.ACTION_DOWN:
          // The first finger becomes primary. No gesture exists until a second finger arrives.
          primaryPointerId = event.getPointerId(0);
          primaryIsFirst = true;
          break;
        // A second finger starts the gesture, using this event as the first reference.
        case MotionEvent.ACTION_POINTER_DOWN:
          if (previousEvent != null) {
            previousEvent.recycle();
          }
          previousEvent = MotionEvent.obtain(event);
          timeDelta = 0;

          int index = event.getActionIndex();
          int index1 = event.findPointerIndex(primaryPointerId);
          secondaryPointerId = event.getPointerId(index);
          // If the primary is missing or is the finger just added, some other finger is chosen as
          // primary.
          if (index1 < 0 || index1 == index) {
            primaryPointerId = event.getPointerId(findNewPointerIndex(event, secondaryPointerId, -1));
          }
          primaryIsFirst = false;
          updateFromEvent(view, event);
          inProgress = listener.onBegin(view, this);
          break;
        case MotionEvent.ACTION_UP:
          reset();
          break;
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
   * Distance between the fingers, computed on the first call after each update. A vector of (3,4)
   * gives 5.
   */
  public float getCurrentSpan() {
    if (currentSpan == -1)
      currentSpan = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    return currentSpan;
  }

  public Vector2D getDeltaVector() {
    return deltaVector;
  }

  public float getPreviousSpan() {
    if (previousSpan == -1)
      previousSpan = (float) Math.sqrt(prevDeltaX * prevDeltaX + prevDeltaY * prevDeltaY);
    return previousSpan;
  }

  /**
   * Ratio of current to previous span, so a span going from 10 to 15 gives 1.5. A previous span of
   * 0 yields infinity or NaN.
   */
  public float getScaleFactor() {
    if (scaleFactor == -1)
      scaleFactor = getCurrentSpan() / getPreviousSpan();
    return scaleFactor;
  }

}
