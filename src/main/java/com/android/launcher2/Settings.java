/*
 * Shows launcher preference checkboxes and routes each change through broadcasts. Each change
 * listener sends ACTION_CHANGE_LAUNCHER_SETTINGS carrying the key and new value, and only
 * receivers holding the change permission get it. A receiver registered from onResume to onPause
 * listens for ACTION_LAUNCHER_SETTINGS_CHANGED and, on reported success, sets the checkbox and
 * commits the value to the preferences file DragLayer also reads. Turning on the 3D drawer at
 * other resolutions first asks for confirmation, and the hide-notification-bar listener also
 * stores its value at once.
 */
package com.android.launcher2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.android.launcher2.compatibility.CompatibilityUtility;
import com.garsazo.android.launcher.gingerbread.R;

public class Settings extends PreferenceActivity {
    private static final String TAG = "Settings";
    /**
     * Name of the private preferences file shared with DragLayer.
     */
    public static final String PREFS_NAME = "launcher.settings";
    public static final String KEY_CHANGE_HOME_SCREEN_COUNT = "change_home_screen_count";
    public static final String KEY_CHANGE_HOME_DEFAULTS = "change_home_defaults";
    public static final String KEY_TOGGLE_HOME_ROTATION_CHECKBOX = "toggle_home_rotation_checkbox";
    public static final String KEY_TOGGLE_3D_APPS_LIST_CHECKBOX = "toggle_3d_apps_list_checkbox";
    public static final String KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX = "toggle_hide_notification_bar_checkbox";
    /**
     * Outgoing request action, carrying EXTRA_KEY and EXTRA_VALUE.
     */
    public static final String ACTION_CHANGE_LAUNCHER_SETTINGS = 
            "com.android.launcher.ACTION_CHANGE_LAUNCHER_SETTINGS";
    /**
     * Incoming reply action, carrying EXTRA_KEY, EXTRA_VALUE and EXTRA_RESULT.
     */
    public static final String ACTION_LAUNCHER_SETTINGS_CHANGED =
            "com.android.launcher.ACTION_LAUNCHER_SETTINGS_CHANGED";
    public static final String EXTRA_KEY = "launcher.settings.key";
    public static final String EXTRA_VALUE = "launcher.settings.value";
    public static final String EXTRA_RESULT = "launcher.setting.result";
    /**
     * Required of receivers of outgoing requests and of senders of incoming replies.
     */
    public static final String PERMISSION_CHANGE_LAUNCHER_SETTINGS = "com.android.launcher.permission.CHANGE_LAUNCHER_SETTINGS";

    /**
     * Each checkbox is null when the preference XML has no entry for its key, and onCreate then
     * skips its setup.
     */
    private CheckBoxPreference toggle_home_rotation_preference;
    private CheckBoxPreference toggle_3d_apps_list_preference;
    private CheckBoxPreference toggle_hide_notification_bar_preference;
    private boolean isSettingsPending;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the preference lookups below so each checkbox can be set from its stored
        // value.
        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The preference hierarchy must be inflated before findPreference, or every lookup returns
        // null.
        addPreferencesFromResource(R.xml.launcher_settings);

        toggle_home_rotation_preference = (CheckBoxPreference) findPreference(
                KEY_TOGGLE_HOME_ROTATION_CHECKBOX);
        if (toggle_home_rotation_preference != null) {
            // The checkbox is unchecked when no value has been stored yet.
            boolean checked = false;
            if (sharedPreferences != null) {
                checked = sharedPreferences
                        .getBoolean(KEY_TOGGLE_HOME_ROTATION_CHECKBOX, false);
            }
            toggle_home_rotation_preference.setChecked(checked);
            toggle_home_rotation_preference
                    .setOnPreferenceChangeListener(onHomeRotationPreferenceChangedListener);
        }

        toggle_3d_apps_list_preference = (CheckBoxPreference) findPreference(KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
        if (toggle_3d_apps_list_preference != null) {
            // Without RenderScript the checkbox is greyed out but still shows the stored value.
            if (!CompatibilityUtility.isRenderScriptAvailable()) {
                toggle_3d_apps_list_preference.setEnabled(false);
            }
            boolean checked = false;
            if (sharedPreferences != null) {
                // Default false matches DragLayer, which stores an explicit value on first
                // inflation when RenderScript is available.
                checked = sharedPreferences.getBoolean(KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, false);
            }
            toggle_3d_apps_list_preference.setChecked(checked);
            toggle_3d_apps_list_preference.setOnPreferenceChangeListener(on3dAppsListPreferenceChangedListener);
        }
        toggle_hide_notification_bar_preference = (CheckBoxPreference) findPreference(KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX);
        if (toggle_hide_notification_bar_preference != null) {
            boolean checked = false;
            if (sharedPreferences != null) {
                checked = sharedPreferences.getBoolean(KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, false);
            }
            toggle_hide_notification_bar_preference.setChecked(checked);
            toggle_hide_notification_bar_preference.setOnPreferenceChangeListener(onHideNotificationBarPreferenceChangedListener);
        }
    }

    private Preference.OnPreferenceChangeListener onHomeRotationPreferenceChangedListener = 
        new Preference.OnPreferenceChangeListener() {

            // Returning true accepts the toggle on screen, while the launcher preferences file
            // changes only when a success reply arrives.
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Intent intent = new Intent(ACTION_CHANGE_LAUNCHER_SETTINGS);
                if (newValue instanceof Boolean) {
                    intent.putExtra(EXTRA_KEY, KEY_TOGGLE_HOME_ROTATION_CHECKBOX);
                    intent.putExtra(EXTRA_VALUE, (Boolean)newValue);
                    sendBroadcast(intent, PERMISSION_CHANGE_LAUNCHER_SETTINGS);
                }
                return true;
            }
    };

    private Preference.OnPreferenceChangeListener on3dAppsListPreferenceChangedListener = 
        new Preference.OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (newValue instanceof Boolean) {
                // Example: enabling on WVGA800 skips the dialog and broadcasts at once, while
                // enabling on any other resolution shows the dialog first; disabling never shows
                // it.
                final int screenResolutionType = CompatibilityUtility.screenResolutionType;
                // warn before enabling the 3d drawer on resolutions other than WVGA800/WVGA854
                if ((Boolean) newValue && 
		    (CompatibilityUtility.ScreenResolutionType.WVGA800 !=
		     screenResolutionType) &&
		    (CompatibilityUtility.ScreenResolutionType.WVGA854 !=
		     screenResolutionType)) {
                    // The warning strings are loaded from resources only when the dialog is
                    // needed.
                    final String title = getResources().getString(
                            R.string.enabled_3d_apps_drawer_resolution_warning_title);
                    final String message = getResources().getString(
                            R.string.enabled_3d_apps_drawer_resolution_warning_message);
                    AlertDialog.Builder adb = new AlertDialog.Builder(Settings.this)
                            .setTitle(title)
                            .setMessage(message);
                    adb.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() { 
                                public void onClick(DialogInterface dialog, int btn) {
                            		// Confirming sends the enable request, but the checkbox stays
                            		// unchecked until a success reply sets it.
                            		Intent intent = new Intent(ACTION_CHANGE_LAUNCHER_SETTINGS);
                            		intent.putExtra(EXTRA_KEY, KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
                                    intent.putExtra(EXTRA_VALUE, true);
                                    sendBroadcast(intent, PERMISSION_CHANGE_LAUNCHER_SETTINGS);
                            	}
                    });
                    adb.setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancelling does nothing, so the checkbox and stored value stay
                                // as they were.
                                public void onClick(DialogInterface dialog, int btn) {
                                    
                            	}
                    });
                    AlertDialog ad = adb.create();
                    ad.show();
                    // Returning false rejects the change, so the checkbox does not toggle now.
                    return false;
                }
                // Disabling, or enabling on WVGA800 or WVGA854, is requested with no dialog.
                Intent intent = new Intent(ACTION_CHANGE_LAUNCHER_SETTINGS);
                intent.putExtra(EXTRA_KEY, KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
                intent.putExtra(EXTRA_VALUE, (Boolean)newValue);
                sendBroadcast(intent, PERMISSION_CHANGE_LAUNCHER_SETTINGS);
            }
            return true;
        }
    };

    private Preference.OnPreferenceChangeListener onHideNotificationBarPreferenceChangedListener = 
        new Preference.OnPreferenceChangeListener() {

            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    Intent intent = new Intent(ACTION_CHANGE_LAUNCHER_SETTINGS);
                    intent.putExtra(EXTRA_KEY, KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX);
                    intent.putExtra(EXTRA_VALUE, (Boolean)newValue);
                    sendBroadcast(intent, PERMISSION_CHANGE_LAUNCHER_SETTINGS);
                }
                // This listener alone also writes its value locally at once, so it is stored even
                // if no reply arrives.
                if (sharedPreferences != null) {
                    final SharedPreferences.Editor prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean(KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, (Boolean)newValue);
                    prefEditor.commit();
                }
                return true;
            }
    };

    private BroadcastReceiver onLauncherSettingsChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replies without a key are ignored.
            final String key = intent.getStringExtra(EXTRA_KEY);
            if (key == null) {
                return;
            }
            // A missing result extra counts as failure, so only an explicit success changes state.
            final boolean result = intent.getBooleanExtra(EXTRA_RESULT, false);
            if (KEY_TOGGLE_HOME_ROTATION_CHECKBOX.equals(key)) {
                if (result) {
                    // The checkbox and stored value follow the value in the reply, which need not
                    // be the one requested.
                    final boolean newValue = intent.getBooleanExtra(EXTRA_VALUE, false);
                    toggle_home_rotation_preference.setChecked(newValue);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY_TOGGLE_HOME_ROTATION_CHECKBOX, newValue);
                        editor.commit();
                    }
                } else {
                    // On failure only an error is logged, and nothing is stored.
                    Log.e(TAG, "Setting KEY_TOGGLE_HOME_ROTATION_CHECKBOX failed!!!");
                }
            } else if (KEY_TOGGLE_3D_APPS_LIST_CHECKBOX.equals(key)) {
                if (result) {
                    final boolean newValue = intent.getBooleanExtra(EXTRA_VALUE, false);
                    // Same pattern as rotation: on success the reply value is applied to both the
                    // checkbox and the preferences file.
                    toggle_3d_apps_list_preference.setChecked(newValue);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY_TOGGLE_3D_APPS_LIST_CHECKBOX, newValue);
                        editor.commit();
                    }
                } else {
                    Log.e(TAG, "Setting KEY_TOGGLE_3D_APPS_LIST_CHECKBOX failed!!!");
                }
            } else if (KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX.equals(key)) {
                if (result) {
                    final boolean newValue = intent.getBooleanExtra(EXTRA_VALUE, false);
                    // Rewrites the value this listener already stored, bringing it in line with
                    // the reply.
                    toggle_hide_notification_bar_preference.setChecked(newValue);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, newValue);
                        editor.commit();
                    }
                } else {
                    Log.e(TAG, "Setting KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX failed!!!");
                }
            }
            
        }
    }; 

    @Override
    protected void onResume() {
        super.onResume();
        // Replies are handled only while the activity is resumed, and any sent while it is paused
        // are not received.
        IntentFilter intentFilter = new IntentFilter(ACTION_LAUNCHER_SETTINGS_CHANGED);
        registerReceiver(onLauncherSettingsChangedReceiver, intentFilter,
                PERMISSION_CHANGE_LAUNCHER_SETTINGS, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering without a matching registration
        // would throw.
        unregisterReceiver(onLauncherSettingsChangedReceiver);
        // RESULT_OK is set on every pause, whether or not any setting changed.
        setResult(RESULT_OK);
    }

    @Override
    public boolean onPreferenceTreeClick(
            PreferenceScreen preferenceScreen, Preference preference) {
        // Both special keys fall through with no action, and every click is reported as handled by
        // returning true.
        final String key = preference.getKey();
        if (key.equals(KEY_CHANGE_HOME_SCREEN_COUNT)) {
        } else if (key.equals(KEY_CHANGE_HOME_DEFAULTS)) {
        }
        return true;
    }
}
