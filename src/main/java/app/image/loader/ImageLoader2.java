package app.image.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Callers load images through this interface without depending on Glide types. Completion is
 * reported through ImageLoadCallback.
 */
public interface ImageLoader2 {

    /**
     * 请求加载图片
     *
     * @param fragment  fragment
     * @param imageUrl  图片url
     * @param imageView ImageView
     * @param callback  加载回调
     */
    void loadImage(@NonNull Fragment fragment, @NonNull String imageUrl, ImageView imageView, @NonNull ImageLoadCallback callback);

    /**
     * 请求加载图片
     *
     * @param fragment    fragment
     * @param imageBitmap 图片url
     * @param imageView   ImageView
     * @param callback    加载回调
     */
    void loadBitmap(@NonNull Fragment fragment, @NonNull String imageBitmap, ImageView imageView, @NonNull ImageLoadCallback callback);

    /**
     * 清理内存
     *
     * @param context context
     */
    void clearMemory(@NonNull Context context);

    /**
     * 暂停请求
     *
     * @param fragment fragment
     */
    void pauseRequests(@NonNull Fragment fragment);

}
