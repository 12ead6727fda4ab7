/*
 * File helpers: an existence check that logs errors and returns false, and a lowercase extension
 * lookup.
 */
package app.registry;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import util.log.Logger;

public class FileUtils {
    public static boolean fileExists(String path) {
        File file = null;
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // below, so the result is false.
            file = new File(path);
            return file.exists();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return false;
    }

    /**
     * Takes the text after the last dot: "photo.JPG" gives "jpg" and "a.tar.gz" gives "gz". Empty
     * names, names ending in a dot and names without a dot give null. Locale.US keeps the
     * lowercasing independent of the device locale.
     */
    public static String getExtension(final String filename) {
        if (!TextUtils.isEmpty(filename) && !filename.endsWith(".")) {
            int index = filename.lastIndexOf(".");
            if (index != -1) {
                return filename.substring(index + 1).toLowerCase(Locale.US);
            }
        }
        return null;
    }
}
