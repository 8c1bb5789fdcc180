/*
 * Runs the home screen activity. onCreate applies the two stored window settings, inflates the
 * drag layer, loads every launchable activity into mApps and the all-apps view, then registers two
 * receivers that stay until onDestroy. The package receiver keeps mApps and the view in step as
 * packages are added, changed or removed. The settings receiver applies a requested change and
 * broadcasts an answer. The options menu's one item opens Settings, whose change requests reach
 * this activity through that receiver.
 */
package com.android.launcher2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import java.util.ArrayList;

import com.android.launcher2.compatibility.CompatibilityUtility;
import com.garsazo.android.launcher.gingerbread.R;

/**
 * The home screen: the drag layer with the all-apps view of the device's launchable apps. It
 * answers the change requests that Settings broadcasts.
 */
public final class Launcher extends Activity {
    private static final int MENU_SETTINGS = Menu.FIRST;
    private static final int REQUEST_SETTINGS = 1;

    private AllAppsView mAllAppsView;
    /**
     * The launcher's own list of shown apps; the view is told of each change separately, so both
     * are edited on every package event.
     */
    private final ArrayList<ApplicationInfo> mApps = new ArrayList<ApplicationInfo>();

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String packageName = intent.getData().getSchemeSpecificPart();
            // Entries already listed for this package are dropped from mApps first, whatever the
            // action, so a change or reinstall leaves no stale entries for it.
            final ArrayList<ApplicationInfo> shown = new ArrayList<ApplicationInfo>();
            for (ApplicationInfo info : mApps) {
                if (packageName.equals(info.componentName.getPackageName())) {
                    shown.add(info);
                }
            }
            mApps.removeAll(shown);
            // A removal needs no query: the old entries are only taken off the view.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                mAllAppsView.removeApps(shown);
                return;
            }
            // For an add or a change the package is queried again. For example, a change that
            // renames Notes to Notebook drops the Notes entry and adds a Notebook entry with the
            // same component.
            final ArrayList<ApplicationInfo> found = findApps(packageName);
            mApps.addAll(found);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                mAllAppsView.addApps(found);
            } else {
                mAllAppsView.updateApps(found);
            }
        }
    };

    private final BroadcastReceiver mSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing value reads as false.
            final String key = intent.getStringExtra(Settings.EXTRA_KEY);
            final boolean value = intent.getBooleanExtra(Settings.EXTRA_VALUE, false);
            applySetting(key, value);
            final Intent answer = new Intent(Settings.ACTION_LAUNCHER_SETTINGS_CHANGED);
            answer.putExtra(Settings.EXTRA_KEY, key);
            answer.putExtra(Settings.EXTRA_VALUE, value);
            // The result is true for every key, including the 3d drawer key, which applySetting
            // leaves alone.
            answer.putExtra(Settings.EXTRA_RESULT, true);
            // Only receivers holding this permission get the answer.
            sendBroadcast(answer, Settings.PERMISSION_CHANGE_LAUNCHER_SETTINGS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DragLayer reads the screen class while it is inflated.
        CompatibilityUtility.init(this);
        final SharedPreferences sharedPreferences = getSharedPreferences(Settings.PREFS_NAME, MODE_PRIVATE);
        // With nothing stored, both settings default to false, so a first start locks rotation and
        // keeps the notification bar.
        applySetting(Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX, sharedPreferences.getBoolean(
                Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX, false));
        applySetting(Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, sharedPreferences.getBoolean(
                Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, false));

        final DragController dragController = new DragController();
        final DragLayer dragLayer = (DragLayer) getLayoutInflater().inflate(R.layout.launcher, null);
        dragLayer.setDragController(dragController);
        setContentView(dragLayer);

        mAllAppsView = (AllAppsView) dragLayer.findViewById(R.id.all_apps_view);
        mAllAppsView.setLauncher(this);
        mAllAppsView.setDragController(dragController);
        // mApps is filled before setApps, so the list and the view start out equal.
        mApps.addAll(findApps(null));
        mAllAppsView.setApps(mApps);

        final IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(mPackageReceiver, packageFilter);
        // Registered for the launcher's whole life, so requests arrive while Settings is in front.
        registerReceiver(mSettingsReceiver, new IntentFilter(Settings.ACTION_CHANGE_LAUNCHER_SETTINGS),
                Settings.PERMISSION_CHANGE_LAUNCHER_SETTINGS, null);
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate, so both are released here.
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mSettingsReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item id is Menu.FIRST, which onOptionsItemSelected checks and which the settings
        // test clicks.
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTINGS) {
            startActivityForResult(new Intent(this, Settings.class), REQUEST_SETTINGS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Home rotation and the notification bar take effect at once; the 3d drawer is read from
     * launcher.settings when DragLayer is next inflated.
     */
    private void applySetting(String key, boolean value) {
        if (Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX.equals(key)) {
            // SENSOR lets the screen follow the device; NOSENSOR ignores the sensor.
            setRequestedOrientation(value ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else if (Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX.equals(key)) {
            // The mask limits the change to FLAG_FULLSCREEN: true sets that bit, false clears it,
            // and every other window flag is kept.
            getWindow().setFlags(value ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The launchable activities of one package, or of every package when packageName is null.
     */
    private ArrayList<ApplicationInfo> findApps(String packageName) {
        final PackageManager packageManager = getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Setting the package to null leaves the intent unrestricted.
        mainIntent.setPackage(packageName);
        final ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        // Flags 0 adds no extra filtering. Each matching activity becomes its own entry, so a
        // package with two launcher activities yields two.
        for (ResolveInfo info : packageManager.queryIntentActivities(mainIntent, 0)) {
            apps.add(new ApplicationInfo(packageManager, info));
        }
        return apps;
    }
}
