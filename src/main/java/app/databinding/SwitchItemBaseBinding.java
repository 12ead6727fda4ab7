/*
 * Keeps the title, subtitle and MySwitchButton views of a switch row; a subclass passes them to
 * the protected constructor, which forwards the component, root and local field count to
 * ViewDataBinding and stores each view in a public final field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.ralravik.view.MySwitchButton;

public abstract class SwitchItemBaseBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvTitle;
	@NonNull
	public final TextView tvSubtitle;
	@NonNull
	public final MySwitchButton switchButton;

	protected SwitchItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
										 , TextView tvTitleArg, TextView tvSubtitleArg, MySwitchButton switchButtonArg) {
		super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
		this.tvTitle = tvTitleArg;
		this.tvSubtitle = tvSubtitleArg;
		this.switchButton = switchButtonArg;
	}
}
