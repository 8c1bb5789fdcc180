package com.android.launcher2;

/**
 * Adds open state and title; item type and cell spans come from ItemInfo.
 */
class FolderInfo extends ItemInfo {

    /**
     * Whether this folder is currently opened.
     */
    boolean opened;

    /**
     * Title of the folder.
     */
    CharSequence title;

}
