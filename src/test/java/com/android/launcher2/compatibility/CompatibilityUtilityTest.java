/*
 * Checks how CompatibilityUtility sorts screen sizes into classes and how it answers OS-version
 * and RenderScript questions. classify sets the Robolectric qualifiers to a width and height in dp
 * at mdpi, runs init again and returns the static class that init stored.
 */
package com.android.launcher2.compatibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.android.launcher2.compatibility.CompatibilityUtility.ScreenResolutionType;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityUtilityTest {

    private static int classify(int width, int height) {
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
        CompatibilityUtility.init(RuntimeEnvironment.getApplication());
        return CompatibilityUtility.screenResolutionType;
    }

    @Test
    public void screensFallIntoTheirClassesInEitherOrientation() {
        // Each pair is checked as given. 480 by 800 and 800 by 480 both give WVGA800, so
        // orientation does not matter, and 800 by 1280 matches no class.
        assertEquals(ScreenResolutionType.QVGA, classify(240, 320));
        assertEquals(ScreenResolutionType.VGA, classify(480, 720));
        assertEquals(ScreenResolutionType.WVGA800, classify(480, 800));
        assertEquals(ScreenResolutionType.WVGA800, classify(800, 480));
        assertEquals(ScreenResolutionType.SVGA, classify(600, 800));
        assertEquals(ScreenResolutionType.WVGA854, classify(480, 854));
        assertEquals(ScreenResolutionType.WSVGA, classify(600, 1024));
        assertEquals(ScreenResolutionType.XGA, classify(1024, 768));
        assertEquals(ScreenResolutionType.UNKNOWN_RESOLUTION, classify(800, 1280));
    }

    @Test
    public void osChecks() {
        CompatibilityUtility.init(RuntimeEnvironment.getApplication());
        // Under Robolectric with no shadow, RenderScript counts as unavailable.
        assertFalse(CompatibilityUtility.isRenderScriptAvailable());

        // The version is set directly after init, so the checks below do not depend on the
        // runner's SDK.
        CompatibilityUtility.currentOSVersion = CompatibilityUtility.OSVersion.FROYO;
        assertTrue(CompatibilityUtility.isFroyo());
        assertFalse(CompatibilityUtility.isEclair());
        assertFalse(CompatibilityUtility.isGingerbread());
        // isCurrentOSLatterThan(FROYO) holds at FROYO itself while isCurrentOSBeforeThan(FROYO)
        // does not, so the first includes the equal version and the second excludes it.
        assertTrue(CompatibilityUtility.isCurrentOSLatterThan(CompatibilityUtility.OSVersion.FROYO));
        assertFalse(CompatibilityUtility.isCurrentOSLatterThan(CompatibilityUtility.OSVersion.GINGERBREAD));
        assertFalse(CompatibilityUtility.isCurrentOSBeforeThan(CompatibilityUtility.OSVersion.FROYO));
        assertTrue(CompatibilityUtility.isCurrentOSBeforeThan(CompatibilityUtility.OSVersion.GINGERBREAD));
    }
}
