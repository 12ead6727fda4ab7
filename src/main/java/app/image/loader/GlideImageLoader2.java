package app.image.loader;

import target.RequestTarget;
import listener.RequestListener;
import drawable.ImageDrawable;
import cache.CacheStrategy;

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

/**
 * This is the Glide-backed ImageLoader2. Every request it makes shares one RequestOptions
 * instance.
 */
public class GlideImageLoader2 implements ImageLoader2 {

    private RequestOptions options;

    /**
     * GlideImageLoader图片加载实现
     */
    public GlideImageLoader2() {
        // The default options set a no-image drawable and CacheStrategy.ALL through ILL and I丨iL.
        this(new RequestOptions().ILL(com.xuexiang.xui.R.drawable.xui_ic_no_img).I丨iL(CacheStrategy.ALL));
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
        // The exception from Glide is dropped on failure, and the callback always gets a null
        // drawable. Both listener methods return false.
        Glide.with(fragment).Ll丨1()
                .apply(options)
                .load(imageUrl).IL丨丨l(new RequestListener<ImageDrawable>() {

            @Override
            public boolean onResourceReady(ImageDrawable resource, Object model, RequestTarget<ImageDrawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoadSuccess();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, RequestTarget<ImageDrawable> target, boolean isFirstResource) {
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
        // asBitmap makes the listener typed on Bitmap. The string is passed to load as a file
        // path.
        Glide.with(fragment).asBitmap()
                .apply(options)
                .load(filePath).IL丨丨l(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, RequestTarget<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoadSuccess();

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, RequestTarget<Bitmap> target, boolean isFirstResource) {
                callback.onLoadFailed(null);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        // This delegates to I1I(context).ILil().
        Glide.I1I(context).ILil();
    }

    @Override
    public void pauseRequests(@NonNull Fragment fragment) {
        // Requests are paused through the fragment's request manager onStop, so they stay tied to
        // that fragment.
        Glide.with(fragment).onStop();
    }

}
