/*
 * Wraps a list payload; getFirst returns null when items is null or empty.
 */
package app.network;

import java.util.ArrayList;

public class ItemList<T> {
    public ArrayList<T> items;

    public T getFirst() { return items != null && items.size() > 0 ? items.get(0) : null; }
}
