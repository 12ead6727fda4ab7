/*
 * Abstract Glide module defaults: manifest parsing is on, options are left unchanged, and
 * component registration is the inherited no-op.
 */
package image.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule extends BaseGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Do nothing by default.
    }
}
