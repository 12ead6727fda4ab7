/*
 * Abstract data-binding holder that keeps one final, typed reference to each view of a map screen:
 * the map, three image buttons, a signal view, two labels and an icon. A subclass locates these
 * views and passes them in, together with the binding component, the root view and the local field
 * count. This class then stores each one so callers can reach them without view lookups.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.view.GPSSignLevelView;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.talsaro.v2.gps.map.MapLayout;

abstract public class GpsMapBinding extends ViewDataBinding {
    @NonNull
    public final XUIAlphaImageButton backButton;

    @NonNull
    public final GPSSignLevelView signalView;

    @NonNull
    public final XUIAlphaImageButton locateButton;

    @NonNull
    public final XUIAlphaImageButton zoomButton;

    @NonNull
    public final MapLayout mapView;

    @NonNull
    public final TextView distanceLabel;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView statusIcon;

    protected GpsMapBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, XUIAlphaImageButton backButton, GPSSignLevelView signalView,
            XUIAlphaImageButton locateButton, XUIAlphaImageButton zoomButton, MapLayout mapView,
            TextView distanceLabel, TextView timeText, ImageView statusIcon) {
        // The component arrives as Object and is cast here. A null passes the cast, but any other
        // object that is not a DataBindingComponent throws ClassCastException before any field is
        // set.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.signalView = signalView;
        this.locateButton = locateButton;
        this.zoomButton = zoomButton;
        this.mapView = mapView;
        this.distanceLabel = distanceLabel;
        this.timeText = timeText;
        this.statusIcon = statusIcon;
    }
}
