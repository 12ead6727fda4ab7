/*
 * Loads the sport OTF typeface from application assets on every call and applies it to the given
 * TextView.
 */
package app.common.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.jalrarel.main.BTNotificationApplication;

public class FontUtil {
    public static void setSportFont(TextView textView) {
        Typeface sportFont = Typeface.createFromAsset(BTNotificationApplication.getInstance().getAssets(), "fonts/sport_share.OTF");
        textView.setTypeface(sportFont);
    }
}
