/*
 * Stand-in for XUI's WheelView, written for this project. XUI's wheel is a copy of the
 * contrarywind wheel, so this one is the contrarywind stand-in under XUI's name.
 */
package com.xuexiang.xui.widget.picker.wheelview;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends com.contrarywind.view.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
