/*
 * Callback told when a view handled by ImageTransformTouchListener is pressed and released.
 */
package com.torriria.trimface.touch;

import android.view.View;

public interface PressListener {
    void onPress(View v);
    void onRelease(View v);
}
