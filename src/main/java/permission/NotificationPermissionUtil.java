package permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import app.cyvefen.IntentLauncher;

/**
 * Notification access: whether the user has let this app's notification listener read the phone's
 * notifications, and the settings page where it is granted.
 */
public class NotificationPermissionUtil {

    /** True when this package is among the enabled notification listeners. */
    public static boolean hasPermission(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName() + "/");
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.startActivitySafely(context, intent);
    }
}
