package image.listener;

import android.view.View;

/**
 * current and total are ints, so sizes above Integer.MAX_VALUE cannot be reported.
 */
public interface ImageLoadingProgressListener {

	/**
	 * 加载进度监听
	 *
	 * @param imageUri Image URI
	 * @param view     View for image.
	 * @param current  当前进度
	 * @param total    总大小
	 */
	void onLoadingProgress(String imageUri, View view, int current, int total);
}
