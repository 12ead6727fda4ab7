/*
 * Declares a plain Dialog subclass whose only constructor passes the context to Dialog.
 */
package com.mirodex.qdfitpro.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {

    protected UpdateDialog(Context context) {
        super(context);
    }
}
