package com.android.launcher2;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Receives DragLayer's events. Nothing in the launcher starts a drag, so every event is left to
 * the views below.
 */
public class DragController {

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return false;
    }
}
