/*
 * Loads images into an ImageView through Glide, which ties each load to the given Context's
 * lifecycle. The full overload builds RequestOptions with a size override, the given drawable and
 * the disk cache mode. The short overload loads with Glide's defaults.
 */
package image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader2 implements ImageLoader2 {

    @Override
    public void load(Context context, Object o, ImageView imageView, int width, int height, Drawable dr, DiskCacheStrategy mode) {
        // override makes Glide load at the given width and height instead of the view's measured
        // size.
        RequestOptions mOptions = new RequestOptions().I丨L()
                .override(width, height)
                .ILL丨Ii(dr)
                .I丨iL(mode);
        Glide.with(context)
                .load(o)
                .apply(mOptions)
                .into(imageView);
    }

    @Override
    public void load(Context context, Object url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .into(iv);
    }

}
