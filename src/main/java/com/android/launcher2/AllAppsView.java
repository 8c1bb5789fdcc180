/*
 * Declares what a launcher's all-apps view must support: linking to a launcher and drag
 * controller, visibility and opacity queries, replacing or changing its app list, zooming with
 * optional animation, and dumping state.
 */
package com.android.launcher2;

import java.util.ArrayList;

public interface AllAppsView {
    void setLauncher(Launcher launcher);
    void setDragController(DragController dragger);
    
    boolean isVisible();
    boolean isOpaque();
    void setApps(ArrayList<ApplicationInfo> list);
    void addApps(ArrayList<ApplicationInfo> list);
    void removeApps(ArrayList<ApplicationInfo> list);
    void updateApps(ArrayList<ApplicationInfo> list);
    /**
     * Notified when the all-apps view zooms.
     */
    interface Watcher {
        void zoomed(float zoom);
    }
    void zoom(float zoom, boolean animate);
    void dumpState();
    void surrender();
}
