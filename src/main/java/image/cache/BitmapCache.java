/*
 * Declares a string-keyed store for Android bitmaps, with lookup, insert and key listing.
 */
package image.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
	Bitmap getBitmap(String key);
	Bitmap peekBitmap(String key);
	boolean putBitmap(String key, Bitmap bm);
	Collection<String> keys();
}
