package ZenmeRa;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import receiver.BitmapReceiver;

public final class DirectBitmapListener
		implements BitmapCallback {

	@Override
	public void onBitmapLoaded(Bitmap icon, BitmapReceiver receiver,
			LoadedFrom from) {
		// The bitmap goes straight to the receiver, and from is ignored.
		receiver.receive(icon);
	}
}
