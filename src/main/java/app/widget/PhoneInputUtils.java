/*
 * Static helpers for phone-number fields. One reads an EditText with its spaces removed, and the
 * other rewrites typed text into grouped digits.
 */
package app.widget;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneInputUtils {
    public static String getTextWithoutSpaces(EditText et) {
        // A null field or null text yields an empty string rather than null.
        String result = "";
        if (et != null) {
            if (et.getText() != null) {
                String text = et.getText().toString();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) != ' ') {
                        builder.append(text.charAt(i));
                    }
                }
                result = builder.toString();
            }
        }
        return result;
    }

    // Keeps at most 11 digits and groups them as "xxx xxxx xxxx".
    public static void formatPhoneText(EditText editText, String text) {
        if (editText == null)
            return;
        if (text == null)
            return;

        if (text.length() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                // This counts digits only, since the separator spaces are added after the loop.
                // Non-digit characters are dropped.
                if (builder.length() >= 11) {
                    break;
                }
                Matcher isNum = Pattern.compile("^[0-9]*$").matcher(String.valueOf(text.charAt(i)));
                if (text.charAt(i) != ' ') {
                    if (isNum.matches()) {
                        builder.append(text.charAt(i));
                    }
                }
            }
            // Example: 13812345678 becomes 138 12345678 here. The second insert at index 8, which
            // lies past the first space, then gives 138 1234 5678.
            if (builder.length() > 3) {
                builder.insert(3, ' ');
            }
            if (builder.length() > 8) {
                builder.insert(8, ' ');
            }
            // Text already in this form is left alone, so setText and the cursor move to the end
            // happen only when something changed.
            if (!builder.toString().equals(text)) {
                editText.setText(builder.toString());
                editText.setSelection(builder.length());
            }
        }
    }
}
