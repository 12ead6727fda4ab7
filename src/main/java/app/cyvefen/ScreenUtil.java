/*
 * Returns the display's width and height in pixels, taken from the resources' DisplayMetrics.
 */
package app.cyvefen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Package: app.cyvefen
 * @ClassName: ScreenUtil
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result is in raw pixels, not density-independent units.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
