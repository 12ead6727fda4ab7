/*
 * Keeps typed references to four LinearLayouts, a divider View, a MySwitchButton and four
 * TextViews. The protected constructor forwards the component, root and local field count to
 * ViewDataBinding, then stores each view in its public final field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.MySwitchButton;

public abstract class SwitchListBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout llSwitchOne;
	@NonNull
	public final LinearLayout llSwitchTwo;
	@NonNull
	public final LinearLayout llSwitchThree;
	@NonNull
	public final LinearLayout llSwitchFour;
	@NonNull
	public final View viewDivider;
	@NonNull
	public final MySwitchButton switchButton;
	@NonNull
	public final TextView tvTitle;
	@NonNull
	public final TextView tvSubtitle;
	@NonNull
	public final TextView tvValue;
	@NonNull
	public final TextView tvHint;

	/**
	 * Views are taken in declaration order. The four LinearLayout parameters share a type, as do
	 * the four TextViews, so passing llSwitchTwo's view in the first position still compiles and
	 * only swaps those two fields.
	 */
	protected SwitchListBinding(Object _bindingComponent, View _root, int _localFieldCount
										, LinearLayout llSwitchOneArg, LinearLayout llSwitchTwoArg, LinearLayout llSwitchThreeArg, LinearLayout llSwitchFourArg, View viewDividerArg, MySwitchButton switchButtonArg, TextView tvTitleArg, TextView tvSubtitleArg, TextView tvValueArg, TextView tvHintArg) {
		super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
		this.llSwitchOne = llSwitchOneArg;
		this.llSwitchTwo = llSwitchTwoArg;
		this.llSwitchThree = llSwitchThreeArg;
		this.llSwitchFour = llSwitchFourArg;
		this.viewDivider = viewDividerArg;
		this.switchButton = switchButtonArg;
		this.tvTitle = tvTitleArg;
		this.tvSubtitle = tvSubtitleArg;
		this.tvValue = tvValueArg;
		this.tvHint = tvHintArg;
	}
}
