/*
 * Base for a named accessor reading a V from a T; setValue throws UnsupportedOperationException
 * unless a subclass overrides it, so properties are read-only by default.
 */
package app.property;

public abstract class Property<T, V> {

    private final Class<V> type;

    private final String name;

    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public void setValue(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public abstract V getValue(T object);

    public String getName() {
        return name;
    }
}
