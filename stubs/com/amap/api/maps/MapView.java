/*
 * Stand-in for AMap's MapView, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * A plain view that draws its AMap (see AMap); the lifecycle calls have nothing to do.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

public class MapView extends View {

    private final AMap aMap = new AMap(this);

    public MapView(Context context, AMapOptions options) {
        super(context);
        if (options != null && options.camera != null) {
            aMap.map.moveTo(options.camera.target.latitude, options.camera.target.longitude, options.camera.zoom);
            aMap.map.tilt = options.camera.tilt;
            aMap.map.bearing = options.camera.bearing;
        }
    }

    public AMap getMap() {
        return aMap;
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
            aMap.onViewLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        aMap.map.draw(canvas, getResources(), getWidth(), getHeight());
    }
}
