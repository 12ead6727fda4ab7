/*
 * Static, process-wide holders for a shared bitmap, thumbnail size and pending flag.
 */
package app.common.util;

import android.graphics.Bitmap;

public class ShareState
{
    public static Bitmap shareBitmap;
    public static int thumbnailSize = 220;
    public static boolean hasPendingShare;
}
