package com.talsaro.v2.gps.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import app.location.GeoBounds;

/**
 * The sport screens draw a finished or running track through TrackPainter on the map wrapper
 * that MapLocator builds (Google by default): the route must end up on the map view as a line in
 * the speed colour, and focusing the track must bring it into view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackPainterTest {

    @Test
    public void trackIsDrawnOnTheMapView() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication(), new GoogleMapOptions());
        GoogleMapWrapper wrapper = new GoogleMapWrapper(mapView);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 400, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isMapLoaded());

        // latitude, longitude, accuracy, speed 1 m/s, segment 0, time, altitude: as GpsTracker stores fixes
        List<GeoBounds> track = Arrays.asList(
                new GeoBounds(22.540, 113.930, 5, 1.0, 0, 1000, 0),
                new GeoBounds(22.550, 113.950, 5, 1.0, 0, 1010, 0));
        new TrackPainter(wrapper).draw(track, 2);
        wrapper.focusPoints(track, false);

        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(picture));
        // the camera is centred on the track, so the route's middle is the view's centre
        assertEquals(TrackPainter.speedColor(1.0, 2), picture.getPixel(200, 200));
        assertNotEquals(TrackPainter.speedColor(1.0, 2), picture.getPixel(5, 5));
    }
}
