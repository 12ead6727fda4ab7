package app.common.util;

import android.content.Context;
import android.os.Environment;

import cn.ralravik.util.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtil {

    /**
     * Get pictures path
     */
    public static File getOutputDirectory(Context context) {
        String path = "";
        // Uses the shared Pictures directory when storage is mounted or not removable, otherwise
        // the app's own external Pictures directory, or its internal one when that is unavailable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            path = externalDir != null ? externalDir.getPath()
                    : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES).getPath();
        }
        File mediaDir = new File(path + File.separator);
        return mediaDir;
    }

    /**
     * Get media file path; type 1 is an image, type 2 a video
     */
    public static File getOutputMediaFile(Context context, int type) {
        // Only a path is built here. No file is created.
        File mediaStorageDir = getOutputDirectory(context);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                L.logDebugWithTag("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            // Any type other than 1 or 2 returns null, as does a failed mkdirs.
            return null;
        }

        return mediaFile;
    }
}
