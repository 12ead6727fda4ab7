package drawable.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The drawable parses SVG path data, takes the shapes' extent as its size, scales the shapes with
 * its bounds and paints each in its colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathDrawableTest {

    @Test
    public void parsesScalesAndDraws() {
        PathDrawable drawable = new PathDrawable();
        assertTrue(drawable.setPathData("M10,10 L50,10 L50,40 L10,40 Z", "M50,40 h20 v20 h-20 z"));
        drawable.setPathColors(Color.RED, Color.BLUE);
        // two squares from (10,10) to (70,60): a 60 x 50 drawable
        assertEquals(new Rect(0, 0, 60, 50), drawable.getBounds());

        drawable.setBounds(0, 0, 120, 100);
        assertEquals(new Rect(0, 0, 120, 100), drawable.getBounds());

        Bitmap bitmap = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(40, 30));
        assertEquals(Color.BLUE, bitmap.getPixel(100, 80));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 20));
    }
}
