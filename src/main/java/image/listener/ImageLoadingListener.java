package image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Callbacks for a single image load. Each call receives the URI and target view of that load, and
 * failures carry Universal Image Loader's FailReason.
 */
public interface ImageLoadingListener {

	/**
	 * 开始加载
	 *
	 * @param imageUri Image URI
	 * @param view     View for image.
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 加载出现异常
	 *
	 * @param imageUri   Image URI
	 * @param view       View for image.
	 * @param failReason {@linkplain FailReason The reason} why image loading has failed
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * 加载完成
	 *
	 * @param imageUri    Image URI
	 * @param view        View for image.
	 * @param loadedImage Bitmap of loaded image.
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * 加载取消
	 *
	 * @param imageUri Image URI
	 * @param view     View for image.
	 */
	void onLoadingCancelled(String imageUri, View view);
}
