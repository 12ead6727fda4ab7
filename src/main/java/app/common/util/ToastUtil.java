/*
 * Shows short toasts, either from a string resource id or from a literal message, with the given
 * context.
 */
package app.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String stringMsg) {
        Toast.makeText(context, stringMsg, Toast.LENGTH_SHORT).show();
    }
}
