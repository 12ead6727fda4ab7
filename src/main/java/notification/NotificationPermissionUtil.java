package notification;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user let this app read the phone's notifications (the message push to the band).
 */
public class NotificationPermissionUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
