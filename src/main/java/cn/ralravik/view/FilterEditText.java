/*
 * Adds an input filter to an EditText, on top of any filters it already has, that checks every
 * inserted chunk of text. A chunk that contains any character from the pattern's ranges is
 * dropped. Any other chunk is kept only if it is made entirely of ASCII letters, digits or CJK
 * unified ideographs.
 */
package cn.ralravik.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterEditText extends AppCompatEditText {

    public FilterEditText(Context context) {
        // Delegates to the two-argument constructor, so the filter is added exactly once on this
        // path.
        this(context, null);
    }

    private void addNameFilter() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
        // appending; filters already set (for example a length limit from XML) stay in place,
        // ahead of this one.
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(getFilters()));
        filterList.add(nameFilter);
        setFilters(filterList.toArray(new InputFilter[0]));
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // nameFilter is a field initializer, which runs once super() returns, so it is already
        // non-null when this call reads it.
        addNameFilter();
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addNameFilter();
    }

    /**
     * 过滤emoji表情，只允许输入字母、数字和汉字
     */
    InputFilter nameFilter = new InputFilter() {

        // Returning "" rejects the whole inserted chunk and returning source accepts it unchanged;
        // a mixed chunk such as "ab!" is rejected entirely rather than trimmed. Both patterns are
        // compiled anew on every call.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //过滤emoji表情
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|\uffff",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            // find() rejects the chunk if even one character falls in the listed ranges.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }

            //只允许字母、数字和汉字
            Pattern emoji2 = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]+$");
            // matches() with ^…+$ requires the whole source to match, so an empty source also
            // falls through to "".
            Matcher emojiMatcher2 = emoji2.matcher(source);
            if (emojiMatcher2.matches()) {
                return source;
            } else {
                return "";
            }
        }
    };
}
