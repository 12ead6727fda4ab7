/*
 * Implements BitmapCallback by setting the loaded Bitmap straight onto its ImageAware receiver and
 * ignoring where it was loaded from.
 */
package ZenmeRa;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class DirectBitmapListener
		implements BitmapCallback {

	@Override
	public void onBitmapLoaded(Bitmap icon, ImageAware receiver,
			LoadedFrom from) {
		receiver.setImageBitmap(icon);
	}
}
