/*
 * Builds a SpannableString made of a plain prefix, a space and a styled text part. It is
 * configured through a fluent nested Builder that forwards each setter to one wrapped instance.
 * Only the text part receives colour, a monospace typeface, normal style and a relative size.
 */
package app.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

public class SpannableTextBuilder {
    float textSize;
    String prefix;
    String text;

    /**
     * Concatenates prefix, a space and text, then applies spans to the text only. For prefix
     * "Steps" and text "120" the string is "Steps 120", prefixLength is 6 and totalLength is 9, so
     * characters 6 to 9 are styled. A null field appears as "null". The space is appended to the
     * prefix field itself, so each further call adds another space.
     */
    public SpannableString buildSpannable() {
        prefix = prefix + " ";
        int prefixLength = prefix.length();
        int totalLength = prefixLength + String.valueOf(text).length();
        String totalString = prefix + text;
        SpannableString ss = new SpannableString(totalString);
        ss.setSpan(new ForegroundColorSpan(BTNotificationApplication.getInstance().getResources().getColor(R.color.color_77fcfcff)), prefixLength, totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan("monospace"), prefixLength, totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), prefixLength, totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // textSize multiplies the surrounding text size. Left unset it is 0f, which shrinks the
        // text to nothing.
        ss.setSpan(new RelativeSizeSpan(textSize), prefixLength, totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class Builder {
        SpannableTextBuilder target;

        public Builder() {
            target = new SpannableTextBuilder();
        }

        public Builder setText(String text) {
            target.setText(text);
            return this;
        }

        public Builder setPrefix(String prefix) {
            target.setPrefix(prefix);
            return this;
        }

        /**
         * Each call rebuilds from the same target, so calling build twice adds a second space
         * after the prefix.
         */
        public SpannableString build() {
            return target.buildSpannable();
        }

        public Builder setTextSize(float f) {
            target.setTextSize(f);
            return this;
        }

    }
}
