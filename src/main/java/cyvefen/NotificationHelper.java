/*
 * The constructor registers the channel, and buildNotification then ties each notification to that
 * same CHANNEL_ID, so a helper must be constructed before it builds anything; below API 26 both
 * steps fall back to calls without a channel.
 */
package cyvefen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds the service's ongoing notification (link state) on one channel named after the app;
 * the channel is created on API 26 and later, where a notification needs one.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "band_link";
    private final Context context;

    public NotificationHelper(Context context, String channelName) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= 26) {
            // IMPORTANCE_LOW shows the notification without sound; creating a channel whose id
            // already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification buildNotification(String title, String content, int smallIcon, PendingIntent intent) {
        // The two-argument Builder exists only from API 26, and only there does the channel id
        // apply.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Ongoing means the user can't swipe it away; tapping it fires intent.
        return builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setContentIntent(intent)
                .setOngoing(true)
                .build();
    }
}
