/*
 * Builds the search widget item with a fixed item type, spanX 4, spanY 1 and the widget_search
 * layout.
 */
package com.android.launcher2;

import com.garsazo.android.launcher.gingerbread.R;

class Widget extends ItemInfo {
    int layoutResource;

    static Widget makeSearch() {
        Widget w = new Widget();
        w.itemType = 1001;
        w.spanX = 4;
        w.spanY = 1;
        w.layoutResource = R.layout.widget_search;
        return w;
    }
}
