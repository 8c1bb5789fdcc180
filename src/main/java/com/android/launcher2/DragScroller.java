package com.android.launcher2;

/**
 * 
 * An interface for views that can scroll while dragging.
 */
public interface DragScroller {
    
    /* These methods are called by DragController during a drag-drop operation. */

    void scrollLeft();
    /**
     * Takes no arguments, so the implementation alone decides how far to scroll.
     */
    void scrollRight();
}
