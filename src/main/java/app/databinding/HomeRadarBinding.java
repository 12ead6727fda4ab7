package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.view.RadarDiffuseView;

/**
 * Base holding the radar layout's views. A subclass maps them from its layout and passes them in.
 */
public abstract class HomeRadarBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvRadarValue;
	@NonNull
	public final ImageView ivRadarIcon;
	@NonNull
	public final ImageView ivRadarBadge;
	@NonNull
	public final ImageView ivRadarStatus;
	@NonNull
	public final ImageView ivRadarPointer;
	@NonNull
	public final TextView tvRadarLabel;
	@NonNull
	public final TextView tvRadarHint;
	@NonNull
	public final TextView tvRadarUnit;
	@NonNull
	public final FrameLayout flRadarContainer;
	@NonNull
	public final RadarDiffuseView radarDiffuseView;
	@NonNull
	public final ConstraintLayout clRadarRoot;
	@NonNull
	public final TextView tvRadarFooter;

	protected HomeRadarBinding(Object _bindingComponent, View _root, int _localFieldCount
										 , TextView tvRadarValueArg, ImageView ivRadarIconArg, ImageView ivRadarBadgeArg, ImageView ivRadarStatusArg, ImageView ivRadarPointerArg, TextView tvRadarLabelArg, TextView tvRadarHintArg, TextView tvRadarUnitArg
										 , FrameLayout flRadarContainerArg, RadarDiffuseView radarDiffuseViewArg, ConstraintLayout clRadarRootArg, TextView tvRadarFooterArg) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvRadarValue = tvRadarValueArg;
		this.ivRadarIcon = ivRadarIconArg;
		this.ivRadarBadge = ivRadarBadgeArg;
		this.ivRadarStatus = ivRadarStatusArg;
		this.ivRadarPointer = ivRadarPointerArg;
		this.tvRadarLabel = tvRadarLabelArg;
		this.tvRadarHint = tvRadarHintArg;
		this.tvRadarUnit = tvRadarUnitArg;
		this.flRadarContainer = flRadarContainerArg;
		this.radarDiffuseView = radarDiffuseViewArg;
		this.clRadarRoot = clRadarRootArg;
		this.tvRadarFooter = tvRadarFooterArg;
	}
}
