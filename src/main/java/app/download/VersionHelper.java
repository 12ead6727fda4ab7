package app.download;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, and the id of the update download that ApkInstallReceiver waits for.
 */
public class VersionHelper {
    private static final String KEY_DOWNLOAD_ID = "downloadId";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void saveDownloadId(Context context, long id) {
        DownloadPrefs.getInstance(context).putLong(KEY_DOWNLOAD_ID, id);
    }

    /**
     * -1 when no update download was started.
     */
    public static long getDownloadId(Context context) {
        return DownloadPrefs.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1L);
    }
}
