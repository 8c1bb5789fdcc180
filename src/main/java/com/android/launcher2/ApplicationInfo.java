/*
 * Builds one grid entry from a resolved launcher activity: its label and icon, loaded through the
 * package manager, its component, and an intent that launches exactly that component.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable app in the all-apps view.
 */
class ApplicationInfo {
    CharSequence title;
    Drawable icon;
    ComponentName componentName;
    Intent intent;

    ApplicationInfo(PackageManager packageManager, ResolveInfo info) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = info.loadLabel(packageManager);
        icon = info.loadIcon(packageManager);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        // The flags start the app in a task of its own, and reset an existing task of it when
        // needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
