package ui;

import android.view.View;

/**
 * Visibility switch of the device tab's views.
 */
public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
