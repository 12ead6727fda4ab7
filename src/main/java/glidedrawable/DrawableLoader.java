/*
 * Loads a drawable resource by id, first through AppCompatResources and, if that is unavailable or
 * fails, through ResourcesCompat. Both public entry points go through loadWithFallback, which
 * picks the path and records in a shared static flag when AppCompat classes are missing.
 */
package glidedrawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.view.ContextThemeWrapper;

public final class DrawableLoader {
    /**
     * Cleared on the first NoClassDefFoundError and never set again, so later calls on any thread
     * go straight to ResourcesCompat.
     */
    private static volatile boolean appCompatAvailable = true;

    private static Drawable loadWithFallback(final Context context, final Context targetContext, @DrawableRes final int resId, @Nullable final Resources.Theme theme) {
        try {
            final boolean available = DrawableLoader.appCompatAvailable;
            if (available) {
                return loadAppCompat(targetContext, resId, theme);
            }
        }
        catch (NoClassDefFoundError noClassDefFoundError) {
            DrawableLoader.appCompatAvailable = false;
        }
        catch (IllegalStateException ex) {
            // A target context from another package falls back to ContextCompat. With the same
            // package the exception is rethrown, which is always the case for calls from load,
            // since it passes one context twice.
            if (!context.getPackageName().equals(targetContext.getPackageName())) {
                return ContextCompat.getDrawable(targetContext, resId);
            }
            throw ex;
        }
        catch (Resources.NotFoundException ignored) {}
        // Fall back to ResourcesCompat, using the target context's theme when none is given.
        Resources.Theme fallbackTheme;
        if ((fallbackTheme = theme) == null) {
            fallbackTheme = targetContext.getTheme();
        }
        // Reached when the flag is cleared, when a class is missing, or when the AppCompat path
        // throws NotFoundException.
        return loadResourcesCompat(targetContext, resId, fallbackTheme);
    }

    private static Drawable loadAppCompat(final Context context, @DrawableRes final int resId, @Nullable final Resources.Theme theme) {
        Context themedContext = context;
        if (theme != null) {
            // Wrapping applies the given theme, so theme attributes in the drawable resolve
            // against it instead of the context's own theme.
            themedContext = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(themedContext, resId);
    }

    private static Drawable loadResourcesCompat(final Context context, @DrawableRes final int resId, @Nullable final Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    public static Drawable load(final Context context, @DrawableRes final int resId, @Nullable final Resources.Theme theme) {
        return loadWithFallback(context, context, resId, theme);
    }

    public static Drawable loadForContext(final Context context, final Context targetContext, @DrawableRes final int resId) {
        return loadWithFallback(context, targetContext, resId, null);
    }
}
