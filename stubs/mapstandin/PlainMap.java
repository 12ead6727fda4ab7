/*
 * Shared core of the two map-view stand-ins (com.google.android.gms.maps.* and com.amap.api.maps.*),
 * written for this project: neither map engine can run on this host. It keeps a camera (centre,
 * zoom, bearing), the markers and polylines that the code adds, and draws them plainly on a grey
 * ground in a Web-Mercator projection: each polyline as a path in its colour and width (lowest
 * z-index first), each marker as its icon (or a dot) at its anchor, the own location as a blue dot.
 * No tiles, labels, gestures or map types beyond a different ground colour for satellite.
 */
package mapstandin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlainMap {

    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SATELLITE = 2;

    /** A polyline: latitude / longitude pairs, colour, width in pixels, z-index. */
    public static class Line {
        public final List<double[]> points = new ArrayList<>();
        public int color = Color.BLACK;
        public float width = 10f;
        public float zIndex;
        public boolean visible = true;
    }

    /** A marker: position, icon resource (0 for a dot) and the icon point that sits on the position. */
    public static class Dot {
        public double latitude;
        public double longitude;
        public int iconResource;
        public float anchorU = 0.5f;
        public float anchorV = 1f;
    }

    public double latitude;
    public double longitude;
    public float zoom = MIN_ZOOM;
    public float tilt;
    public float bearing;
    public int mapType = TYPE_NORMAL;
    public Location myLocation;
    public final List<Line> lines = new ArrayList<>();
    public final List<Dot> dots = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void clear() {
        lines.clear();
        dots.clear();
    }

    public void moveTo(double latitude, double longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Centres the box and takes the largest zoom that shows it inside the view less the padding. */
    public void fit(double south, double west, double north, double east, int padding, int width, int height) {
        double[] sw = project(south, west, 0);
        double[] ne = project(north, east, 0);
        double spanX = Math.abs(ne[0] - sw[0]);
        double spanY = Math.abs(sw[1] - ne[1]);
        double usableX = Math.max(1, width - 2 * padding);
        double usableY = Math.max(1, height - 2 * padding);
        double scale = Math.min(spanX > 0 ? usableX / spanX : Double.MAX_VALUE, spanY > 0 ? usableY / spanY : Double.MAX_VALUE);
        float fitZoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        double[] centre = unproject((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0);
        moveTo(centre[0], centre[1], fitZoom);
    }

    /** World pixel of a position at a zoom (256 pixels for the whole world at zoom 0). */
    public static double[] project(double latitude, double longitude, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        double x = (longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private static double[] unproject(double x, double y, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new double[]{latitude, longitude};
    }

    /** Where a position falls in a view of the given size with the current camera. */
    public float[] toScreen(double latitude, double longitude, int width, int height) {
        double[] p = project(latitude, longitude, zoom);
        double[] c = project(this.latitude, this.longitude, zoom);
        return new float[]{(float) (p[0] - c[0] + width / 2.0), (float) (p[1] - c[1] + height / 2.0)};
    }

    public void draw(Canvas canvas, Resources resources, int width, int height) {
        canvas.save();
        canvas.rotate(-bearing, width / 2f, height / 2f);
        canvas.drawColor(mapType == TYPE_SATELLITE ? Color.rgb(90, 110, 80) : Color.rgb(236, 234, 228));
        List<Line> sorted = new ArrayList<>(lines);
        Collections.sort(sorted, (a, b) -> Float.compare(a.zIndex, b.zIndex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Line line : sorted) {
            if (!line.visible || line.points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                float[] s = toScreen(line.points.get(i)[0], line.points.get(i)[1], width, height);
                if (i == 0) {
                    path.moveTo(s[0], s[1]);
                } else {
                    path.lineTo(s[0], s[1]);
                }
            }
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Dot dot : dots) {
            float[] s = toScreen(dot.latitude, dot.longitude, width, height);
            Bitmap icon = dot.iconResource == 0 ? null : BitmapFactory.decodeResource(resources, dot.iconResource);
            if (icon != null) {
                canvas.drawBitmap(icon, s[0] - dot.anchorU * icon.getWidth(), s[1] - dot.anchorV * icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(s[0], s[1], 8, paint);
            }
        }
        if (myLocation != null) {
            float[] s = toScreen(myLocation.getLatitude(), myLocation.getLongitude(), width, height);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(s[0], s[1], 12, paint);
            paint.setColor(Color.rgb(30, 120, 240));
            canvas.drawCircle(s[0], s[1], 9, paint);
        }
        canvas.restore();
    }

    /** The view's current picture. */
    public Bitmap snapshot(Resources resources, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), resources, Math.max(1, width), Math.max(1, height));
        return bitmap;
    }
}
