/*
 * Holds final references to a set of views: text readouts, image buttons, round progress buttons,
 * a GPSSignLevelView, an image and layouts. Callers reach them through fields instead of searching
 * the tree. A concrete subclass resolves the views and passes them through the protected
 * constructor. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and assigns each view to its field. Rebinding and dirty-flag handling belong to
 * that subclass.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.DinFontTextView;
import cn.ralravik.view.GPSSignLevelView;
import cn.ralravik.view.roundprogressbtn.RoundProgressBtn;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

/**
 * Abstract, with no binding behaviour of its own, so only a subclass can create it.
 */
public abstract class SportControlBinding extends ViewDataBinding {
    @NonNull
    public final DinFontTextView distanceText;
    @NonNull
    public final GPSSignLevelView gpsSignal;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final RoundProgressBtn startButton;
    @NonNull
    public final XUIAlphaImageButton lockButton;
    @NonNull
    public final XUIAlphaImageButton pauseButton;
    @NonNull
    public final XUIAlphaImageButton stopButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final RoundProgressBtn finishButton;
    @NonNull
    public final TextView paceText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final DinFontTextView calorieText;
    @NonNull
    public final TextView heartRateText;
    @NonNull
    public final TextView stepText;
    @NonNull
    public final DinFontTextView speedText;
    @NonNull
    public final DinFontTextView altitudeText;
    @NonNull
    public final TextView lapText;
    @NonNull
    public final XUIAlphaImageButton cameraButton;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final View overlay;

    /**
     * Parameter order is the contract with subclasses. Several parameters share a type: the four
     * XUIAlphaImageButton and the two RoundProgressBtn parameters. A swapped pair compiles yet
     * wires a button to the wrong field.
     */
    protected SportControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DinFontTextView distanceText, GPSSignLevelView gpsSignal, LinearLayout controlLayout,
            RoundProgressBtn startButton, XUIAlphaImageButton lockButton,
            XUIAlphaImageButton pauseButton, XUIAlphaImageButton stopButton,
            LinearLayout bottomLayout, ImageView mapImage, RoundProgressBtn finishButton,
            TextView paceText, TextView timeText, DinFontTextView calorieText,
            TextView heartRateText, TextView stepText, DinFontTextView speedText,
            DinFontTextView altitudeText, TextView lapText, XUIAlphaImageButton cameraButton,
            ImageView statusIcon, View overlay) {
        // A null component passes the cast, but a non-null object of another type throws
        // ClassCastException before any field is set.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // No argument is checked against null despite @NonNull on the fields. A view missing from
        // the layout becomes a null field that fails only when it is used.
        this.distanceText = distanceText;
        this.gpsSignal = gpsSignal;
        this.controlLayout = controlLayout;
        this.startButton = startButton;
        this.lockButton = lockButton;
        this.pauseButton = pauseButton;
        this.stopButton = stopButton;
        this.bottomLayout = bottomLayout;
        this.mapImage = mapImage;
        this.finishButton = finishButton;
        this.paceText = paceText;
        this.timeText = timeText;
        this.calorieText = calorieText;
        this.heartRateText = heartRateText;
        this.stepText = stepText;
        this.speedText = speedText;
        this.altitudeText = altitudeText;
        this.lapText = lapText;
        this.cameraButton = cameraButton;
        this.statusIcon = statusIcon;
        this.overlay = overlay;
    }
}
