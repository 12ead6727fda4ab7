package ZenmeRa;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import receiver.BitmapReceiver;

public interface BitmapCallback {

    /**
     * The callback receives the bitmap together with the receiver it should go to and where it was
     * loaded from.
     */
    public void onBitmapLoaded(Bitmap icon, BitmapReceiver receiver,
                               LoadedFrom from);
}
