package util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Density helpers: dp to pixels with the system display metrics, and a pixel text size back to
 * the sp that TextView.setTextSize takes.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float convertTextSize(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
