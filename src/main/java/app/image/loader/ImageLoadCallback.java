/*
 * Callback reporting whether an image load succeeded or failed, with an optional Drawable.
 */
package app.image.loader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public interface ImageLoadCallback {
    void onLoadSuccess();

   void onLoadFailed(@Nullable Drawable drawable);
}
