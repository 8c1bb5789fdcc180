/*
 * Checks, through a full Launcher start, what DragLayer stores under the 3d drawer key on the
 * first run, and that a choice already stored is kept. The RenderScript shadow decides whether the
 * 3d drawer is possible, and the screen qualifiers pick the screen class.
 */
package com.android.launcher2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.garsazo.android.launcher.gingerbread.R;

/** Which drawer DragLayer inflates, and what it stores. */
@RunWith(RobolectricTestRunner.class)
public class DragLayerTest {
    private static final String KEY = Settings.KEY_TOGGLE_3D_APPS_LIST_CHECKBOX;

    private static SharedPreferences startLauncher() {
        final Launcher launcher = Robolectric.setupActivity(Launcher.class);
        assertNotNull(launcher.findViewById(R.id.all_apps_view));
        // Reads the same preference file that the launcher uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void withoutRenderScriptThe2dDrawerAndNothingStored() {
        assertFalse(startLauncher().contains(KEY));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowRenderScriptValidation.class)
    public void firstRunAtWvga800Stores3d() {
        // The default here is false, so a true result proves that true was written.
        assertTrue(startLauncher().getBoolean(KEY, false));
    }

    @Test
    @Config(shadows = ShadowRenderScriptValidation.class)
    public void firstRunAtHvgaStores2d() {
        // The default here is true, so the test fails if nothing was stored; passing means false
        // was written.
        assertFalse(startLauncher().getBoolean(KEY, true));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowRenderScriptValidation.class)
    public void aStoredChoiceWins() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, false).commit();
        assertFalse(startLauncher().getBoolean(KEY, true));
    }
}
