/*
 * Base Glide resource around a non-null Drawable that hands out fresh copies when the drawable
 * supports it and prepares bitmap data when initialized.
 */
package glidedrawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A Resource wrapping an instance of {@link Drawable}.
 *
 * @param <T> The specific type of {@link Drawable} this resource wraps.
 */
public abstract class DrawableWrapper<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableWrapper(T drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    @NonNull
    public final T get() {
        // With a constant state, each caller gets a new drawable sharing the same underlying
        // state, so per-instance changes such as bounds or alpha stay separate. Otherwise the
        // single stored instance is returned.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return (T) constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            // For a GIF, only the first frame is prepared.
            GifDrawable imageDrawable = (GifDrawable) drawable;
            imageDrawable.getFirstFrame().prepareToDraw();
        }
    }
}
