/*
 * Pairs a value with an integer position; both are fixed after construction.
 */
package app.holder;

public class IndexedValue<T> {
    private    int    index;
    private    T      value;

    /**
     * With this constructor the value stays null.
     */
    public IndexedValue( int   index ) {
        this.index = index;
    }

    public IndexedValue( int   index , T  value ) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }
}
