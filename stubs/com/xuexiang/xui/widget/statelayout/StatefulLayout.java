/*
 * Stand-in for XUI's StatefulLayout, written for this project: a vertical LinearLayout that holds
 * its content. The loading / empty / error states are not offered (nothing calls them).
 */
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StatefulLayout extends LinearLayout {

    public StatefulLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
