/*
 * Holds the launcher's custom permission names as string constants in a nested permission class,
 * so code can refer to them by field.
 */
package com.garsazo.android.launcher.gingerbread;

public final class Manifest {
	public static final class permission {

		/**
		 * The values use the com.android.launcher prefix, not this class's own package name.
		 */
		public static final java.lang.String CHANGE_LAUNCHER_SETTINGS = "com.android.launcher.permission.CHANGE_LAUNCHER_SETTINGS";
		public static final java.lang.String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
		public static final java.lang.String READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";
		public static final java.lang.String UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";
		public static final java.lang.String WRITE_SETTINGS = "com.android.launcher.permission.WRITE_SETTINGS";

	}

}
