/*
 * Stand-in for Google Maps' MapView, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * A plain view that draws its GoogleMap (see GoogleMap). getMapAsync hands the map over on the
 * main thread after the call; the lifecycle calls have nothing to do.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    /** Callbacks come on the main thread after the call, whether or not the view is attached. */
    private final Handler main = new Handler(Looper.getMainLooper());

    private final GoogleMap googleMap = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        if (options != null && options.camera != null) {
            googleMap.map.moveTo(options.camera.target.latitude, options.camera.target.longitude, options.camera.zoom);
            googleMap.map.tilt = options.camera.tilt;
            googleMap.map.bearing = options.camera.bearing;
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(googleMap));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            googleMap.onViewLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        googleMap.map.draw(canvas, getResources(), getWidth(), getHeight());
    }
}
