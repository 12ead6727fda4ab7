package app.cyvefen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Package: app.cyvefen
 * @ClassName: ScreenUtil
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * Both sizes are in pixels and follow the current orientation of the context's resources.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Width of one cell of an image grid: as many columns of at least 100 dp as fit, three at
     * least, with 2 dp between them.
     */
    public static int getImageItemWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int columns = Math.max(3, (int) (dm.widthPixels / (100 * dm.density)));
        int spacing = (int) (2 * dm.density);
        return (dm.widthPixels - spacing * (columns - 1)) / columns;
    }
}
