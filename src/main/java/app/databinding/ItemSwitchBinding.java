/*
 * Keeps typed references to a row layout made of four LinearLayouts, tvRowTitle, a divider View, a
 * MySwitchButton and four value TextViews. The protected constructor forwards the component, root
 * and local field count to ViewDataBinding and then stores each view in its public final field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.MySwitchButton;

public abstract class ItemSwitchBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout llRowOne;
	@NonNull
	public final TextView tvRowTitle;
	@NonNull
	public final LinearLayout llRowTwo;
	@NonNull
	public final LinearLayout llRowThree;
	@NonNull
	public final LinearLayout llRowFour;
	@NonNull
	public final View viewDivider;
	@NonNull
	public final MySwitchButton switchButton;
	@NonNull
	public final TextView tvValueOne;
	@NonNull
	public final TextView tvValueTwo;
	@NonNull
	public final TextView tvValueThree;
	@NonNull
	public final TextView tvValueFour;

	/**
	 * Views must be passed in declaration order; the four LinearLayout parameters share a type, as
	 * do the value TextViews, so a swapped pair still compiles and only crosses the fields.
	 */
	protected ItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
										, LinearLayout llRowOneArg, TextView tvRowTitleArg, LinearLayout llRowTwoArg, LinearLayout llRowThreeArg, LinearLayout llRowFourArg, View viewDividerArg, MySwitchButton switchButtonArg, TextView tvValueOneArg, TextView tvValueTwoArg, TextView tvValueThreeArg, TextView tvValueFourArg) {
		// A non-null component that is not a DataBindingComponent fails this cast before any view
		// is stored.
		super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
		this.llRowOne = llRowOneArg;
		this.tvRowTitle = tvRowTitleArg;
		this.llRowTwo = llRowTwoArg;
		this.llRowThree = llRowThreeArg;
		this.llRowFour = llRowFourArg;
		this.viewDivider = viewDividerArg;
		this.switchButton = switchButtonArg;
		this.tvValueOne = tvValueOneArg;
		this.tvValueTwo = tvValueTwoArg;
		this.tvValueThree = tvValueThreeArg;
		this.tvValueFour = tvValueFourArg;
	}
}
