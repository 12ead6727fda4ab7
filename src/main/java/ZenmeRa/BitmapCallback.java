/*
 * Callback that receives a loaded Bitmap, the ImageAware target meant to show it, and where it
 * loaded from.
 */
package ZenmeRa;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface BitmapCallback {

    public void onBitmapLoaded(Bitmap icon, ImageAware receiver,
                               LoadedFrom from);
}
