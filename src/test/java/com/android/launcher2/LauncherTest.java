/*
 * Drives a real Launcher under Robolectric against a package manager that the tests fill
 * themselves. install registers one launcher activity, and broadcast sends a package event and
 * runs the main looper so the receiver sees it. drawerShows reads the grid's adapter by label. The
 * tests check that installed apps appear and start on a tap, that add, change and removal events
 * reach the grid, and that the search widget's layout inflates.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garsazo.android.launcher.gingerbread.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final String NOTES = "com.example.notes";

    private static ComponentName install(String packageName, String label) {
        final ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // The activity name is the package plus .Main, for example com.example.notes.Main.
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        final ComponentName component = new ComponentName(packageName, activity.name);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        // Without this MAIN/LAUNCHER filter the launcher's query would not return the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    private static boolean drawerShows(GridView drawer, String label) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Reads adapter items rather than child views, so it works whether or not the grid has
            // been laid out. contentEquals compares the CharSequence title by content.
            if (label.contentEquals(((ApplicationInfo) drawer.getAdapter().getItem(i)).title)) {
                return true;
            }
        }
        return false;
    }

    private static void broadcast(String action, String packageName) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheInstalledAppsAndATapStartsOne() {
        final ComponentName notes = install(NOTES, "Notes");
        final Launcher launcher = Robolectric.setupActivity(Launcher.class);
        // Idling lets the grid lay out, so it has child views to search.
        shadowOf(Looper.getMainLooper()).idle();
        final GridView drawer = (GridView) launcher.findViewById(R.id.all_apps_view);
        TextView item = null;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            final TextView child = (TextView) drawer.getChildAt(i);
            if ("Notes".contentEquals(child.getText())) {
                item = child;
            }
        }
        assertNotNull(item);
        // Index 1 is the top drawable, which is where getView puts the icon.
        assertNotNull(item.getCompoundDrawables()[1]);

        // The tap goes through the DragLayer, whose controller leaves it to the drawer.
        final int[] at = new int[2];
        item.getLocationInWindow(at);
        // Aims at the cell's centre in window coordinates, which the decor view takes as its own.
        final float x = at[0] + item.getWidth() / 2f;
        final float y = at[1] + item.getHeight() / 2f;
        final View root = launcher.getWindow().getDecorView();
        final long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // A second of idle time lets any click handling that the grid posted run after the up
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        final Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(notes, started.getComponent());
    }

    @Test
    public void installAndRemovalReachTheDrawer() {
        final Launcher launcher = Robolectric.setupActivity(Launcher.class);
        final GridView drawer = (GridView) launcher.findViewById(R.id.all_apps_view);
        assertFalse(drawerShows(drawer, "Notes"));

        install(NOTES, "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, NOTES);
        assertTrue(drawerShows(drawer, "Notes"));

        // Registering the activity again with a new label, followed by a change event, must
        // replace the old entry rather than add a second one.
        install(NOTES, "Notebook");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, NOTES);
        assertFalse(drawerShows(drawer, "Notes"));
        assertTrue(drawerShows(drawer, "Notebook"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(NOTES);
        // The receiver does not query on removal, so only the broadcast decides what leaves the
        // grid.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, NOTES);
        assertFalse(drawerShows(drawer, "Notebook"));
    }

    @Test
    public void searchWidgetLayoutInflates() {
        final Widget search = Widget.makeSearch();
        // Checks the span, and that layoutResource names a layout that inflates without a parent.
        assertEquals(4, search.spanX);
        assertEquals(1, search.spanY);
        assertNotNull(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(search.layoutResource, null));
    }
}
