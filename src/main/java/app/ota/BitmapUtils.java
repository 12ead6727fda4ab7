package app.ota;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Reads the fields of a BMP file held in memory, and draws a screen's view into the 16-bit pixels
 * that the band shows.
 */
public class BitmapUtils {

    /**
     * The 4-byte little-endian number at offset, as BMP headers store their fields (pixel data
     * offset at 10, width at 18, height at 22).
     */
    public static int readIntAt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * The view drawn at width x height, scaled from its laid-out size, as RGB565 pixels: low byte
     * first, rows top-down and padded to 4 bytes, the form WatchFaceImageWriter reads.
     */
    public static byte[] viewToBytes(View view, int width, int height) {
        return toRgb565(drawScaled(view, width, height));
    }

    /**
     * A width x height preview: drawable fills it, and the dial view, drawn at contentWidth x
     * contentHeight, sits in its middle in front of it. The drawable stands in for frame, the
     * preview on the screen.
     */
    public static byte[] captureWithBackground(View content, View frame, int width, int height, Drawable drawable,
                                               int contentWidth, int contentHeight) {
        return capture(content, width, height, drawable, contentWidth, contentHeight, false);
    }

    /**
     * As captureWithBackground, with drawable drawn over the dial view.
     */
    public static byte[] captureWithOverlay(View content, View frame, int width, int height, Drawable drawable,
                                            int contentWidth, int contentHeight) {
        return capture(content, width, height, drawable, contentWidth, contentHeight, true);
    }

    private static byte[] capture(View content, int width, int height, Drawable drawable,
                                  int contentWidth, int contentHeight, boolean over) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        if (!over) {
            drawable.draw(canvas);
        }
        canvas.drawBitmap(drawScaled(content, contentWidth, contentHeight),
                (width - contentWidth) / 2f, (height - contentHeight) / 2f, null);
        if (over) {
            drawable.draw(canvas);
        }
        return toRgb565(bitmap);
    }

    /**
     * A view that is not laid out yet is laid out at the asked size first.
     */
    private static Bitmap drawScaled(View view, int width, int height) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) view.getWidth(), height / (float) view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    private static byte[] toRgb565(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width * 2 + 3) / 4 * 4;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int v = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x1F);
                out[y * rowSize + x * 2] = (byte) v;
                out[y * rowSize + x * 2 + 1] = (byte) (v >> 8);
            }
        }
        return out;
    }
}
