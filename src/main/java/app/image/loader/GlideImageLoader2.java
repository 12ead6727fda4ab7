/*
 * Adapts Glide to the ImageLoader2 interface. Each load call builds a Fragment-bound Glide
 * request, applies the shared RequestOptions, attaches a listener that reports to the
 * ImageLoadCallback, and targets the given ImageView. loadImage decodes the source as a GIF and
 * loadBitmap decodes it as a static Bitmap. clearMemory and pauseRequests forward to Glide's
 * memory cache and to the fragment's request manager.
 */
package app.image.loader;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader2 implements ImageLoader2 {

    /**
     * Shared by every request this loader makes; a constructor sets it once.
     */
    private RequestOptions options;

    /**
     * GlideImageLoader图片加载实现
     */
    public GlideImageLoader2() {
        // The default options set a no-image placeholder and DiskCacheStrategy.ALL.
        this(new RequestOptions().placeholder(com.xuexiang.xui.R.drawable.xui_ic_no_img).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * GlideImageLoader图片加载实现
     *
     * @param options 图片请求配置
     */
    public GlideImageLoader2(RequestOptions options) {
        this.options = options;
    }

    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull String imageUrl, ImageView imageView, @NonNull ImageLoadCallback callback) {
        // Because the request is typed asGif, the listener and target deal in GifDrawable, and the
        // request follows the fragment's lifecycle.
        Glide.with(fragment).asGif()
                .apply(options)
                .load(imageUrl).listener(new RequestListener<GifDrawable>() {

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoadSuccess();
                // Returning false lets Glide go on to put the resource into the ImageView target
                // itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // The GlideException is not passed on, so the callback always gets a null
                // Drawable; returning false still lets the target's own failure handling run.
                callback.onLoadFailed(null);
                return false;
            }
        }).into(imageView);
    }

    /**
     * 以Bitmap形式加载图片
     */
    @Override
    public void loadBitmap(@NonNull Fragment fragment, @NonNull String filePath, ImageView imageView, @NonNull ImageLoadCallback callback) {
        // Same flow as loadImage, but decoded as a Bitmap; filePath goes to Glide's load(String)
        // just as a URL would.
        Glide.with(fragment).asBitmap()
                .apply(options)
                .load(filePath).listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoadSuccess();

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onLoadFailed(null);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseRequests(@NonNull Fragment fragment) {
        // Calls onStop() on the fragment's RequestManager, which pauses that fragment's
        // in-progress requests.
        Glide.with(fragment).onStop();
    }

}
