package com.android.launcher2;

/**
 * An item that can stand on a home screen: its type and how many cells it spans.
 */
class ItemInfo {
    int itemType;
    int spanX = 1;
    int spanY = 1;
}
