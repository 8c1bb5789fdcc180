/*
 * Shows the launcher's apps as a grid in which each cell is a text view with the app's icon above
 * its title. Tapping a cell starts that app's intent through the Launcher. The Launcher first
 * calls setLauncher, then fills the grid with setApps and later edits it with addApps, removeApps
 * and updateApps, all of which change the one ArrayAdapter the grid draws from. setLauncher must
 * come before the first tap.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The 2d all-apps view: a grid of the apps, each its icon over its label. A tap starts the app.
 */
public class AllApps2D extends GridView implements AllAppsView, AdapterView.OnItemClickListener {
    private Launcher mLauncher;
    /**
     * The two-argument constructor gives the adapter its own item list, so edits here never touch
     * the caller's lists.
     */
    private final ArrayAdapter<ApplicationInfo> mAdapter;

    public AllApps2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<ApplicationInfo>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ApplicationInfo info = getItem(position);
                // A recycled cell keeps the previous item's look, so gravity, icon and text are
                // set again on every call.
                final TextView textView = (convertView == null) ?
                        new TextView(getContext()) : (TextView) convertView;
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, info.icon, null, null);
                textView.setText(info.title);
                return textView;
            }
        };
        setAdapter(mAdapter);
        setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mLauncher.startActivity(mAdapter.getItem(position).intent);
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setDragController(DragController dragger) {
        // nothing in this view starts a drag
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setApps(ArrayList<ApplicationInfo> list) {
        mAdapter.clear();
        addApps(list);
    }

    public void addApps(ArrayList<ApplicationInfo> list) {
        for (ApplicationInfo info : list) {
            mAdapter.add(info);
        }
    }

    public void removeApps(ArrayList<ApplicationInfo> list) {
        for (ApplicationInfo info : list) {
            // Walks backwards so that removing item i leaves the indexes still to visit unchanged.
            // Every shown entry with the same component is removed, not only the first.
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                final ApplicationInfo shown = mAdapter.getItem(i);
                if (shown.componentName.equals(info.componentName)) {
                    mAdapter.remove(shown);
                }
            }
        }
    }

    public void updateApps(ArrayList<ApplicationInfo> list) {
        // Old entries with a matching component are removed and the new ones appended, so an
        // updated app moves to the end of the grid.
        removeApps(list);
        addApps(list);
    }

    public void zoom(float zoom, boolean animate) {
    }

    public void dumpState() {
    }

    public void surrender() {
    }
}
