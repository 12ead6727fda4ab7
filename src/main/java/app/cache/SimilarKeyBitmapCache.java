/*
 * Wraps another bitmap cache so that storing an image first drops one existing entry whose key the
 * comparator reports as equal. Reads and key listing pass straight to the wrapped cache.
 */
package app.cache;

import android.graphics.Bitmap;

import image.cache.BitmapCache;

import java.util.Collection;
import java.util.Comparator;

public class SimilarKeyBitmapCache implements BitmapCache {

    private final BitmapCache    cache;
    private final Comparator<String>  comparator;

    public SimilarKeyBitmapCache( BitmapCache cache , Comparator<String> c ) {
        this.cache = cache;
        this.comparator = c;
    }

    @Override
    public boolean putBitmap( String key , Bitmap bitmap ) {
        // Locking on the wrapped cache keeps the key scan and the removal together; the put below
        // runs after the lock is released.
        synchronized ( cache ) {
            String k = null;
            for ( String k1 : cache.keys() ) {
                if ( comparator.compare( key  , k1 ) == 0 ) {
                    k = k1;
                    break;
                }
            }
            // getBitmap removes the entry as well as returning it, so it serves here as the
            // eviction call.
            if ( k != null ) cache.getBitmap( k );
        }
        return cache.putBitmap( key , bitmap );
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.getBitmap( key );
    }

    @Override
    public Bitmap peekBitmap( String key ) {
        return cache.peekBitmap( key );
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }
}
