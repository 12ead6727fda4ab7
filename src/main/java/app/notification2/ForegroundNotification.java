/*
 * Builds and manages one notification for a foreground service, hiding the split between the
 * platform Notification.Builder with a channel on API 26+ and the support
 * NotificationCompat.Builder below that. The nested Builder configures whichever builder fits the
 * running SDK, and its build() registers the channel and builds the first Notification. The outer
 * object then takes over the manager, that same builder and the Notification. update rebuilds from
 * the shared builder and reposts, show reposts unchanged, and startForeground hands the stored
 * Notification to a service.
 */
package app.notification2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

public class ForegroundNotification {
    private final NotificationManager manager;
    private final NotificationCompat.Builder compatBuilder;
    private final Notification.Builder builder;
    /**
     * Not final because update replaces it; show and startForeground use whichever Notification
     * was built last.
     */
    private Notification notification;

    public ForegroundNotification(Builder builder) {
        // The static accessors read Builder's private state; on API 26+ only builder is set and
        // below that only compatBuilder, so the other stays null.
        this.manager = Builder.getManager(builder);
        this.notification = Builder.getNotification(builder);
        this.builder = Builder.getBuilder(builder);
        this.compatBuilder = Builder.getCompatBuilder(builder);
    }

    /**
     * Rebuilds the notification with the given non-empty title and text and posts it.
     */
    public void update(int id, String title, String text) {
        // A null or empty title or text leaves the earlier value in place because the builder
        // keeps prior settings; for example update(1, null, "50%") changes only the text.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
            if (!TextUtils.isEmpty(text)) {
                builder.setContentText(text);
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title);
            }
            // Rebuilding reads all settings accumulated on the builder, so options such as ongoing
            // or the content intent still apply.
            notification = builder.build();
        } else {
            if (!TextUtils.isEmpty(text)) {
                compatBuilder.setContentText(text);
            }
            if (!TextUtils.isEmpty(title)) {
                compatBuilder.setContentTitle(title);
            }
            notification = compatBuilder.build();
        }
        // Posting with an id that is already shown replaces that notification in place.
        manager.notify(id, notification);
    }

    /**
     * call {@link Service#startForeground(int, Notification)} with {@link Notification}
     */
    public void startForeground(Service service, int id) {
        // Uses the Notification from build() or the latest update; later update or show calls with
        // the same id replace what the service displays.
        service.startForeground(id, notification);
    }

    /**
     * cancel {@link Notification}
     */
    public void cancel(int id) {
        manager.cancel(id);
    }

    /**
     * like {@link #update(int, String, String)}, without changing the content
     */
    public void show(int id) {
        manager.notify(id, notification);
    }

    public void stopForeground(Service service) {
        // Passing true also removes the notification that startForeground put up.
        service.stopForeground(true);
    }

    /**
     * Collects settings before any Notification exists; each setter forwards to the builder chosen
     * for the SDK level and returns this for chaining.
     */
    public static final class Builder {
        private Context context;
        private Notification notification;
        private NotificationChannel channel;
        private Notification.Builder builder;
        private final NotificationManager manager;
        private NotificationCompat.Builder compatBuilder;
        private String channelId;

        public Builder(Context context,
                       NotificationManager manager,
                       String channelId,
                       String name,
                       int smallIcon) {
            this.context = context;
            this.channelId = channelId;
            this.manager = manager;
            // API 26+ uses a notification channel, older versions the compat builder
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                // The channel is only created here; build() registers it, and the platform builder
                // below is bound to the same channelId.
                channel = new NotificationChannel(this.channelId,
                        name,
                        NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(this.context, channelId);
                // The small icon is set at once because the system rejects a notification posted
                // without one.
                builder.setSmallIcon(smallIcon);
            } else {
                compatBuilder = createCompatBuilder(context);
                compatBuilder.setSmallIcon(smallIcon);
            }
        }

        public Builder setLargeIcon(Bitmap icon) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setLargeIcon(icon);
            } else {
                compatBuilder.setLargeIcon(icon);
            }
            return this;
        }

        public Builder setPriority(int priority) {
            // Ignored on API 26+, where the channel importance (IMPORTANCE_DEFAULT) governs
            // instead.
            if (Build.VERSION.SDK_INT < VERSION_CODES.O) {
                compatBuilder.setPriority(priority);
            }
            return this;
        }

        public ForegroundNotification build() {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                // Re-creating a channel that already exists does not fail, so build() can run more
                // than once with the same id.
                manager.createNotificationChannel(channel);
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
            // The new object shares this Builder's underlying builder, so setters called here
            // after build() reach later update output but not the stored Notification until it is
            // rebuilt.
            return new ForegroundNotification(this);
        }

        public Builder setContentIntent(PendingIntent pendingIntent) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setContentIntent(pendingIntent);
            } else {
                compatBuilder.setContentIntent(pendingIntent);
            }
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setTicker(ticker);
            } else {
                compatBuilder.setTicker(ticker);
            }
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setOngoing(ongoing);
            } else {
                compatBuilder.setOngoing(ongoing);
            }
            return this;
        }

        public Builder setContentText(CharSequence text) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setContentText(text);
            } else {
                compatBuilder.setContentText(text);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setOnlyAlertOnce(onlyAlertOnce);
            } else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.setContentTitle(title);
            } else {
                compatBuilder.setContentTitle(title);
            }
            return this;
        }

        /**
         * Package-level accessors let the outer constructor read Builder fields; notification
         * stays null until build() runs.
         */
        static Notification getNotification(Builder builder) {
            return builder.notification;
        }

        static NotificationCompat.Builder getCompatBuilder(Builder builder) {
            return builder.compatBuilder;
        }

        static Notification.Builder getBuilder(Builder builder) {
            return builder.builder;
        }

        static NotificationManager getManager(Builder builder) {
            return builder.manager;
        }

        private NotificationCompat.Builder createCompatBuilder(Context context) {
            // This constructor takes no channel id, which only the API 26+ path needs.
            return new NotificationCompat.Builder(context);
        }

        @TargetApi(26)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }
    }

}
