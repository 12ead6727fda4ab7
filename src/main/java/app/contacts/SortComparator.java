/*
 * Orders sort models by sortLetters, with "@" before every other value and "#" after every other
 * value.
 */
package app.contacts;

import java.util.Comparator;

public class SortComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // "@"排在前面，"#"排在后面
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;

        } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;

        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;

        }

        // All other values use plain string order, e.g. "B" against "C" gives a negative result.
        return o1.sortLetters.compareTo(o2.sortLetters);

    }

}
