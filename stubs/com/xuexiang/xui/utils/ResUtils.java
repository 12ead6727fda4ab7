/*
 * Stand-in for XUI's resource helper (com.xuexiang.xui.utils.ResUtils), written for this project:
 * the resources of the context that XUI.init was given.
 */
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static Resources getResources() {
        return XUI.getContext().getResources();
    }
}
