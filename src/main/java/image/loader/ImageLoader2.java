/*
 * Image loading contract with a short overload and a full one that adds a target size, a Drawable
 * and a Glide disk cache strategy.
 */
package image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public interface ImageLoader2 {

    void load(Context context, Object o, ImageView imageView, int width, int height, Drawable d, DiskCacheStrategy mode);

    void load(Context context, Object o, ImageView imageView);
}
