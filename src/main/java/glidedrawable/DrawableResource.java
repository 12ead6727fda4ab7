/*
 * Glide resource holding a non-null Drawable, with a size estimate for Glide's memory accounting
 * and nothing to release on recycle.
 */
package glidedrawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource wrapping a {@link Drawable}.
 */
final class DrawableResource extends DrawableWrapper<Drawable> {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static Resource<Drawable> of(@Nullable Drawable drawable) {
        // Null input yields null instead of failing the superclass null check.
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * Intrinsic sizes are -1 when absent. For example, 100x50 gives 20000, while -1x100 gives
     * -400, which is raised to 1.
     */
    @Override
    public int getSize() {
        // Rough size estimate assuming 4 bytes per pixel.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
