/*
 * Shows the mark-reminder screen: it sets the layout and the title, and relies on the base
 * activity for everything else.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.databinding.SwitchItemBaseBinding;

import android.os.Bundle;

import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2MarkRemindVM;

import com.mirodex.qdfitpro.R;

public class V2MarkRemindActivity extends BaseActivity<V2MarkRemindVM, SwitchItemBaseBinding> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_mark_remind);
		setTitle(R.string.equipment_mark_remind);
	}
}
