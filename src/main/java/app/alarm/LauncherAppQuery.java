package app.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.common.util.PreferenceStore;
import app.notification.AppNotifyConfig;
import app.notification.BlockList;

import java.util.List;

/**
 * What the music control and the notification services ask of the phone's apps: the apps that the
 * launcher lists, the notifications that the app-notification filter drops, and the media key that
 * a K6 band's music command stands for.
 */
public class LauncherAppQuery {

    /**
     * The launcher's entry points, one per listed app.
     */
    public static List<ResolveInfo> queryApps(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * True for a package that the app-notification filter switched off, leaves off its list or
     * blocks, whatever the notification holds.
     */
    public static boolean shouldIgnore(Notification notification, String packageName) {
        AppNotifyConfig config = AppNotifyConfig.getInstance();
        return config.getOpenAppPackages().contains(packageName)
                || config.getIgnoredPackages().contains(packageName)
                || BlockList.getInstance().getBlockList2().contains(packageName);
    }

    /**
     * The key of a K6 band's music command: 1 play, 2 pause, then, in the order of the band's V2
     * music commands, 3 next, 4 previous, 5 volume up, 6 volume down. Any other is KEYCODE_UNKNOWN.
     */
    public static int resolveMusicCommand(int command) {
        switch (command) {
            case 1:
                return KeyEvent.KEYCODE_MEDIA_PLAY;
            case 2:
                return KeyEvent.KEYCODE_MEDIA_PAUSE;
            case 3:
                return KeyEvent.KEYCODE_MEDIA_NEXT;
            case 4:
                return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
            case 5:
                return KeyEvent.KEYCODE_VOLUME_UP;
            case 6:
                return KeyEvent.KEYCODE_VOLUME_DOWN;
            default:
                return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    /**
     * Volume keys change the music volume without showing the system's volume panel. A media key
     * is pressed and released at the music app chosen on the music-control screen, or, with none
     * chosen, at whichever app plays.
     */
    public static void applyMusicCommand(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return;
        }
        String packageName = PreferenceStore.getInstance().getMusicPackageName();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (TextUtils.isEmpty(packageName)) {
                audioManager.dispatchMediaKeyEvent(event);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .setPackage(packageName)
                        .putExtra(Intent.EXTRA_KEY_EVENT, event));
            }
        }
    }
}
