package com.android.launcher2;

import android.view.View;

/**
 *
 * An interface for what can start a drag.
 * 
 */
public interface DragSource {
    /**
     * Mirrors the setters on DragLayer and AllAppsView; each receives its controller this way.
     */
    void setDragController(DragController dragger);

    /* These methods are called back during the various stages of a drag-drop operation */
    
    void onDropCompleted(View target, boolean success);
}
