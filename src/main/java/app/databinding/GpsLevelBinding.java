/*
 * Holds typed references to the views of a screen with back and menu buttons, a title, a
 * GPSSignLevelView, status and subtitle texts, a header layout and a divider. A subclass supplies
 * all eight views through the protected constructor. ViewDataBinding receives the component, root
 * and field count first, and then each final field is set once.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.GPSSignLevelView;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class GpsLevelBinding extends ViewDataBinding {

	@NonNull
	public final XUIAlphaImageButton backButton;

	@NonNull
	public final XUIAlphaTextView titleView;

	@NonNull
	public final GPSSignLevelView gpsSignLevel;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final XUIAlphaImageButton menuButton;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final View divider;

	protected GpsLevelBinding(Object bindingComponent, View root, int localFieldCount,
			XUIAlphaImageButton backButton, XUIAlphaTextView titleView,
			GPSSignLevelView gpsSignLevel, TextView statusText, LinearLayout headerLayout,
			XUIAlphaImageButton menuButton, TextView subtitleText, View divider) {
		// localFieldCount sizes the base class's table of observed fields, so a subclass with
		// nothing observable passes zero.
		super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
		this.backButton = backButton;
		this.titleView = titleView;
		this.gpsSignLevel = gpsSignLevel;
		this.statusText = statusText;
		this.headerLayout = headerLayout;
		this.menuButton = menuButton;
		this.subtitleText = subtitleText;
		this.divider = divider;
	}
}
