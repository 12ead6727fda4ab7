package app.cache;

import android.graphics.Bitmap;

import image.cache.BitmapCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 基于 LinkedHashMap 实现的 Bitmap LRU 缓存 ,
 * 每项大小按 getRowBytes() * getHeight() 计算 , 超出 maxSize 时淘汰最久未使用的项
 */
public class LruBitmapCache implements BitmapCache {

    private final int maxSize;
    private int size;
    private final LinkedHashMap<String, Bitmap> map;

    /**
     * @param maxSize : 缓存允许的最大总大小 ( 字节 )
     */
    public LruBitmapCache( int maxSize ) {
        // maxSize must be positive; zero or negative is rejected here.
        if ( maxSize  <=  0 )  throw  new IllegalArgumentException( "maxSize <= 0" );
        this.maxSize  = maxSize;
        // Access order true: iteration starts at the least recently used entry, and get moves an
        // entry to the end.
        this.map      = new LinkedHashMap<>( 0 , 0.75F , true );
    }

    /**
     * The lock is taken per evicted entry, so other threads may run between evictions.
     */
    private void trimToSize( int maxSize ) {
        while ( true ) {
            synchronized ( this ) {
                // Negative size, or size left over with an empty map, means sizeOf differed
                // between adding and removing the same bitmap.
                if ( size  <  0  ||  (map.isEmpty() && size != 0 ) ) {
                    throw new IllegalStateException( getClass().getName() + ".sizeOf() is reporting inconsistent results!" );
                }
                // The parameter shadows the field of the same name.
                if ( size  <=  maxSize || map.isEmpty() ) break;
                Map.Entry<String,Bitmap> toEvict = map.entrySet().iterator().next();
                if  ( toEvict  == null ) break;
                String key = toEvict.getKey();
                Bitmap b   = toEvict.getValue();
                map.remove( key );
                size -= sizeOf( key , b );
            }
        }
    }

    /**
     * Removes the value for {@code key} from the LRU Image Cache and returns it.
     *
     * 从LRU图像缓存中移除并返回 key 对应的图像 , 不存在时返回 null .
     */
    @Override
    public final Bitmap getBitmap( String key ) {
        Objects.requireNonNull( key , "key == null" );
        synchronized ( this ) {
            Bitmap value = map.remove( key );
            if ( null != value )  size -= sizeOf( key , value );
            return value;
        }
    }

    /**
     * Retrieves the value for {@code key} if it exists in the LRU Image Cache.
     * 如果键存在于LRU图像缓存中, 则检索value 该key的值 .
     */
    @Override
    public final Bitmap peekBitmap( String key ) {
        Objects.requireNonNull(  key , "key == null" );
        synchronized (this) {
            // Because the map is access-ordered, even a peek marks the entry as most recently
            // used.
            return map.get( key );
        }
    }

    @Override
    public Collection<String> keys() {
        synchronized ( this ) {
            // Returns a copy so callers can iterate without holding the lock.
            return new HashSet<>( map.keySet() );
        }
    }

    /**
     * Puts the image into the LRU Image Cache, then evicts the least recently used
     * entries while the total size exceeds maxSize.
     * 将图像放入 LRU 图像缓存 , 然后淘汰最久未使用的项直到不超过 maxSize .
     */
    @Override
    public final  boolean putBitmap(  String key , Bitmap value ) {
        if ( key == null  ||  value == null ) {
            throw new NullPointerException( "key == null || value == null" );
        }
        synchronized ( this ) {
            // Net change is new minus old: replacing a 400-byte bitmap with a 1000-byte one raises
            // size by 600.
            size += sizeOf( key , value );
            Bitmap previous = map.put ( key , value );
            if  (  previous !=  null  )  size -= sizeOf( key , previous );
        }
        // Trimming runs after the lock is released; a single bitmap larger than maxSize is evicted
        // at once, yet true is still returned.
        trimToSize( maxSize );
        return true;
    }

    /**
     * Size in bytes as an int, e.g. 400 row bytes times height 50 gives 20000.
     */
    private int sizeOf( String key , Bitmap value ) {
        return       (
                     value.getRowBytes()   //  Get the number of bytes between rows in the buffer for this bitmap
                                        *
                    value.getHeight()
        );
    }

    @Override
    public final synchronized String toString() {
        return String.format( "LruCache[maxSize=%d]" , maxSize );
    }
}
