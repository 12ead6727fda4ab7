/*
 * Both methods return "null" for a null container and otherwise "{key=[bytes], ...}", with each
 * byte printed as a signed decimal by Arrays.toString.
 */
package format;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.Map;

/** Readable text of the keyed byte arrays in advertising data. */
public class DataFormatter {

    public static String formatSparseArray(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < array.size(); i++) {
            // A separator goes before every entry but the first; key 76 holding {2, -1} gives
            // "{76=[2, -1]}".
            if (i > 0) text.append(", ");
            text.append(array.keyAt(i)).append('=').append(Arrays.toString(array.valueAt(i)));
        }
        return text.append('}').toString();
    }

    public static <T> String formatMap(Map<T, byte[]> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<T, byte[]> entry : map.entrySet()) {
            // Once an entry follows "{", the length passes 1; entries come in the map's own
            // iteration order.
            if (text.length() > 1) text.append(", ");
            text.append(entry.getKey()).append('=').append(Arrays.toString(entry.getValue()));
        }
        return text.append('}').toString();
    }
}
