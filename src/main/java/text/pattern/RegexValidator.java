/*
 * Accepts text only when all of it matches the compiled format pattern.
 */
package text.pattern;

import android.support.annotation.NonNull;

import java.util.regex.Pattern;

public class RegexValidator extends Validator {
    private Pattern pattern;

    public RegexValidator(@NonNull String regex, @NonNull String format) {
        super(regex);
        pattern = Pattern.compile(format);
    }

    @Override
    public boolean validate(@NonNull CharSequence text, boolean onFocusChange) {
        // matches() needs the whole text to match, so a format of "\d+" accepts "123" but rejects
        // "a123".
        return pattern.matcher(text).matches();
    }
}
