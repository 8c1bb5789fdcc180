package com.android.launcher2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Makes RenderScript available, as on a device that has it. */
@Implements(className = "com.android.launcher2.compatibility.RenderScriptValidation")
public class ShadowRenderScriptValidation {
    @Implementation
    protected static boolean isRenderScriptInitialized() {
        return true;
    }
}
