/*
 * Abstract validator that stores a regex string for subclasses; validate decides acceptance from
 * the text and a focus-change flag.
 */
package text.pattern;

import android.support.annotation.NonNull;

public abstract class Validator {
    protected String regex;

    public Validator(@NonNull String regex) { this.regex = regex; }

    public abstract boolean validate(@NonNull CharSequence text, boolean onFocusChange);

    @NonNull
    public String getRegex() { return regex; }
}
