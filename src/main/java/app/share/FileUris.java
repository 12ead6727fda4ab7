/*
 * Turns a file path into a Uri for sharing: null if the file is missing or the conversion throws,
 * a FileProvider content Uri from API 24 on, and a plain file Uri before that.
 */
package app.share;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUris {
  public static Uri getShareUri(Context context, String filepath) {
    File file = new File(filepath);

    if (!file.exists()) {
      return null;
    }

    try {
      Uri uri;
      if (Build.VERSION.SDK_INT >= 24) {
        // The authority must match a declared provider, or getUriForFile throws and null is
        // returned.
        uri = FileProvider.getUriForFile(context, "com.mirodex.qdfitpro" + ".fileProvider", file);
      } else {
        uri = Uri.fromFile(file);
      }

      return uri;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
