/*
 * Single method contract that takes one Bitmap and returns a Bitmap.
 */
package app.db.transform;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);
}
