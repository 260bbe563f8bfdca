/*
 * Stand-in for an analytics SDK's touch recorder (not served by any registry): records nothing.
 */
package com.analytics.core.touch;

import android.view.MotionEvent;

public class TouchRecorder {

    public static void record(MotionEvent event) {
    }
}
