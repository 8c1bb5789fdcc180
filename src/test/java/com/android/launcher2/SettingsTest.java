/*
 * Exercises Settings both alone and alongside a running Launcher, whose settings receiver answers
 * the change requests that Settings broadcasts. The helpers read the shared preference file, click
 * a preference and then run the main looper so the request and the answer are both delivered, read
 * a checkbox, and count the change requests the application has sent. The tests cover a toggle
 * that the launcher applies and Settings then stores, a failed answer, the 3d warning dialog, the
 * RenderScript check, and the two entries that open nothing or a dialog.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Menu;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void click(Settings settings, String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        // Idling delivers the request to the launcher and its answer back to Settings before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(Settings settings, String key) {
        return ((CheckBoxPreference) settings.findPreference(key)).isChecked();
    }

    private static int changeRequests() {
        int count = 0;
        // Every broadcast the app sent is recorded, answers included, so only the request action
        // is counted.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Settings.ACTION_CHANGE_LAUNCHER_SETTINGS.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theLauncherAppliesAToggleAndSettingsStoresIt() {
        final Launcher launcher = Robolectric.setupActivity(Launcher.class);
        // Nothing is stored yet, so onCreate locked rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, launcher.getRequestedOrientation());
        shadowOf(launcher).clickMenuItem(Menu.FIRST);
        final Intent open = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Built from the intent the launcher sent, just as the menu opens it.
        final Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();

        click(settings, Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX);
        assertTrue(checked(settings, Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX));
        assertTrue(prefs().getBoolean(Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX, false));
        // The launcher applied the request, and the stored true shows that Settings kept the value
        // after the answer.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, launcher.getRequestedOrientation());

        click(settings, Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX);
        assertTrue(prefs().getBoolean(Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX, false));
        // Only the fullscreen bit is checked; other window flags may be set as well.
        assertTrue((launcher.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A fresh Settings reads both boxes back from the stored values.
        final Settings again = Robolectric.setupActivity(Settings.class);
        assertTrue(checked(again, Settings.KEY_TOGGLE_HOME_ROTATION_CHECKBOX));
        assertTrue(checked(again, Settings.KEY_TOGGLE_HIDE_NOTIFICATION_BAR_CHECKBOX));
    }

    @Test
    public void aFailedAnswerStoresNothing() {
        // No launcher runs here, so the only answer is the failed one sent by hand.
        final Settings settings = Robolectric.setupActivity(Settings.class);
        final Intent answer = new Intent(Settings.ACTION_LAUNCHER_SETTINGS_CHANGED);
        answer.putExtra(Settings.EXTRA_KEY, Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
        answer.putExtra(Settings.EXTRA_VALUE, true);
        answer.putExtra(Settings.EXTRA_RESULT, false);
        settings.sendBroadcast(answer, Settings.PERMISSION_CHANGE_LAUNCHER_SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        // A false result leaves the box unchecked and writes no key at all.
        assertFalse(checked(settings, Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX));
        assertFalse(prefs().contains(Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX));
    }

    @Test
    @Config(shadows = ShadowRenderScriptValidation.class)
    public void the3dWarningAtHvgaSendsTheRequestOnlyOnOk() {
        // The launcher runs so that its receiver exists. The shadow makes RenderScript available,
        // so the 3d box is enabled and clicking it opens a warning dialog.
        Robolectric.setupActivity(Launcher.class);
        final Settings settings = Robolectric.setupActivity(Settings.class);
        click(settings, Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel sends no request, and the box stays unchecked.
        assertEquals(0, changeRequests());
        assertFalse(checked(settings, Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX));

        click(settings, Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of exactly one also shows that the cancelled try sent nothing.
        assertEquals(1, changeRequests());
    }

    @Test
    public void withoutRenderScriptThe3dBoxIsDisabled() {
        final Settings settings = Robolectric.setupActivity(Settings.class);
        // Without the shadow RenderScript is unavailable, so the box is disabled.
        assertFalse(settings.findPreference(Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX).isEnabled());
    }

    @Test
    public void homeDefaultsOpensItsDialogAndHomeScreenCountDoesNothing() {
        final Settings settings = Robolectric.setupActivity(Settings.class);
        click(settings, Settings.KEY_CHANGE_HOME_SCREEN_COUNT);
        // No dialog has been shown yet in this test, so null means the count entry opened nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, Settings.KEY_CHANGE_HOME_DEFAULTS);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
