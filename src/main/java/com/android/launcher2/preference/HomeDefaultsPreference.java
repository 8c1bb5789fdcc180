/*
 * A DialogPreference with no behavior of its own; its constructor passes on the context and the
 * XML attributes that preference inflation supplies.
 */
package com.android.launcher2.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class HomeDefaultsPreference extends DialogPreference {

	private static final String TAG = "HomeDefaultsPreference";

	public HomeDefaultsPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
