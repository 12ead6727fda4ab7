/*
 * Keeps typed references to a layout built around a RadarDiffuseView, with a ConstraintLayout, a
 * FrameLayout, four ImageViews and five TextViews. A subclass passes the views to the protected
 * constructor. That constructor forwards the binding component, root and local field count to
 * ViewDataBinding, casting the component from Object, and then stores each view in a public final
 * field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.view.RadarDiffuseView;

public abstract class HomeRadarBinding extends ViewDataBinding {

	@NonNull
	public final TextView cancelButton;
	@NonNull
	public final ImageView centerIcon;
	@NonNull
	public final ImageView deviceIcon1;
	@NonNull
	public final ImageView deviceIcon2;
	@NonNull
	public final ImageView deviceIcon3;
	@NonNull
	public final TextView deviceName1;
	@NonNull
	public final TextView deviceName2;
	@NonNull
	public final TextView deviceName3;
	@NonNull
	public final FrameLayout pairLayout;
	@NonNull
	public final RadarDiffuseView radarDiffuseView;
	@NonNull
	public final ConstraintLayout scanLayout;
	@NonNull
	public final TextView stateDescription;

	/**
	 * The parameter names differ from the field names, and only position decides where a view
	 * goes: the first TextView argument becomes cancelButton, the second ImageView becomes
	 * deviceIcon1, and the last TextView becomes stateDescription. A subclass must pass the views
	 * in this order, and a swapped pair of TextViews would still compile.
	 */
	protected HomeRadarBinding(Object _bindingComponent, View _root, int _localFieldCount
										 , TextView tvRadarValueArg, ImageView ivRadarIconArg, ImageView ivRadarBadgeArg, ImageView ivRadarStatusArg, ImageView ivRadarPointerArg, TextView tvRadarLabelArg, TextView tvRadarHintArg, TextView tvRadarUnitArg
										 , FrameLayout flRadarContainerArg, RadarDiffuseView radarDiffuseViewArg, ConstraintLayout clRadarRootArg, TextView tvRadarFooterArg) {
		super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
		this.cancelButton = tvRadarValueArg;
		this.centerIcon = ivRadarIconArg;
		this.deviceIcon1 = ivRadarBadgeArg;
		this.deviceIcon2 = ivRadarStatusArg;
		this.deviceIcon3 = ivRadarPointerArg;
		this.deviceName1 = tvRadarLabelArg;
		this.deviceName2 = tvRadarHintArg;
		this.deviceName3 = tvRadarUnitArg;
		this.pairLayout = flRadarContainerArg;
		this.radarDiffuseView = radarDiffuseViewArg;
		this.scanLayout = clRadarRootArg;
		this.stateDescription = tvRadarFooterArg;
	}
}
