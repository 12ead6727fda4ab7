/*
 * Glide decoder that passes a Drawable straight through: it accepts every source and wraps it in a
 * DrawableResource without resizing.
 */
package glidedrawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * A trivial resource loader for {@link Drawable}s that returns the {@link Drawable}
 * unmodified.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    /**
     * Width, height and options are ignored; a null result comes only from DrawableResource.of
     * receiving null.
     */
    @Override
    @Nullable
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
                                     @NonNull Options options) {
        return DrawableResource.of(source);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        return true;
    }
}
