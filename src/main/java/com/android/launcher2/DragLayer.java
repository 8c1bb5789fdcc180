/*
 * Hosts an all-apps drawer chosen at inflation time and hands key, touch and unhandled-move events
 * to a DragController. onFinishInflate checks RenderScript support, the stored 3D-drawer
 * preference and the screen resolution, then inflates the 2D or 3D layout and inserts it as the
 * bottom child. setDragController must run before any event arrives, because every event override
 * uses mDragController without a null check.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher2.compatibility.CompatibilityUtility;
import com.garsazo.android.launcher.gingerbread.R;

/**
 * A ViewGroup that coordinates dragging across its descendants.
 */
public class DragLayer extends FrameLayout {
    private static final String TAG = "DragLayer";

    /**
     * Drawer view built in onFinishInflate and cleared when the layer is detached from its window.
     */
    private View mAllAppsView;
    DragController mDragController;
    
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE);
        // The same key is read with defaults false and true. A stored true gives true/true, a
        // stored false gives false/false, and a missing entry gives false/true.
        final boolean firstConfig = sharedPreferences.getBoolean(
                Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, false);
        final boolean userConfig = sharedPreferences.getBoolean(
                Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, true);
        // differing results for the two defaults mean the value has never been stored
        final boolean firstTimeConfig = !(firstConfig == userConfig);
        // Stays false unless the probe returns true, so any Exception or Error from the
        // RenderScript check falls back to the 2D drawer.
        boolean correctSupport = false;
        try {
            correctSupport = CompatibilityUtility.isRenderScriptAvailable();
        } catch (Exception e) {
            Log.w(TAG, "Exception occurred when trying to access RenderScript class, it may due to the device do not support it!");
        } catch (Error e) {
            Log.w(TAG, "Error occurred when trying to access RenderScript class, it may due to the device do not support it!");
        }

        if (!correctSupport) {
            // Without RenderScript the drawer is 2D whatever the stored preference says, and
            // nothing is written.
            mAllAppsView = inflate(mContext, R.layout.all_apps_2d, null);
            Log.i(TAG, "RenderScript is not available, now we load 2d all-apps list");
        } else if (firstTimeConfig) {
            // First run with RenderScript: the drawer is picked from the screen resolution and the
            // choice is stored, so later inflations take the stored-value branch.
            final SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            final int screenResolutionType = CompatibilityUtility.screenResolutionType;
            // use 3d app drawer only if the screen resolution is WVGA800 or WVGA854
		if (CompatibilityUtility.ScreenResolutionType.WVGA800 ==
		    screenResolutionType ||
		    CompatibilityUtility.ScreenResolutionType.WVGA854 ==
		    screenResolutionType) {
                Log.i(TAG, "user config is not set, rs is available and resolution is " +
                      "good, enable 3d app drawer now");
                mAllAppsView = inflate(mContext, R.layout.all_apps_3d, null);
                prefEditor.putBoolean(Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, true);
            } else {
                Log.i(TAG, "user config is not set, rs is available but resolution is no good, fallback to 2d app drawer");
                mAllAppsView = inflate(mContext, R.layout.all_apps_2d, null);
                prefEditor.putBoolean(Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, false);
            }
            // commit writes synchronously, so the key exists before the next read.
            prefEditor.commit();
        } else {
            // A value is stored here, so firstConfig equals the user's choice.
            Log.i(TAG, "user set its config, and rs is available, 3d: " + firstConfig);
            mAllAppsView = (firstConfig) ?
                           inflate(mContext, R.layout.all_apps_3d, null):
                           inflate(mContext, R.layout.all_apps_2d, null);
        }
        // Index 0 places the drawer beneath any children inflated from XML, so a FrameLayout draws
        // them on top of it.
        addView(mAllAppsView, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
    	mAllAppsView = null;
        super.onDetachedFromWindow();
    }

    public void setDragController(DragController controller) {
        mDragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The drag controller sees each key event first, and only the events it leaves unconsumed
        // reach normal FrameLayout dispatch.
        return mDragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is decided entirely by the drag controller, so children get touches only
        // while it returns false.
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Focus moves that no child handles are passed to the drag controller instead of the
        // default behaviour.
        return mDragController.dispatchUnhandledMove(focused, direction);
    }
}
