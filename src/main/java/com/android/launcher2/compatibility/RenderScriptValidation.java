/*
 * Reports RenderScript's static sInitialized flag by reading it from a RenderScript subclass.
 */
package com.android.launcher2.compatibility;

import android.renderscript.RenderScript;

class RenderScriptValidation extends RenderScript {

	RenderScriptValidation()
	{
	}
	public static boolean isRenderScriptInitialized() {
	    return sInitialized;
	}
}
