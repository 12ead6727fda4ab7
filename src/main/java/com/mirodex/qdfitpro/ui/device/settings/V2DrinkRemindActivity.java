/*
 * Builds the drink reminder page: the layout, the title, and a header with a picture and a tip
 * text.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.databinding.SittingRemindBinding;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2DrinkRemindVM;

import com.mirodex.qdfitpro.R;

/**
 * The drink reminder page: its layout, title and header (picture and tip).
 */
public class V2DrinkRemindActivity extends BaseActivity<V2DrinkRemindVM, SittingRemindBinding> {
    ImageView iv_device_head_tip;
    TextView tv_device_head_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_drink_remind);
        // Runs after setContentView, since binding needs the layout's views in place; the result
        // is kept in unbinder.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.drink_remind_title);
        // The two header views are set only after the bind above.
        iv_device_head_tip.setImageResource(R.drawable.icon_banner_sedentariness);
        tv_device_head_tip.setText(R.string.drink_remind_tip);
    }
}
