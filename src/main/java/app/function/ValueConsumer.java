package app.function;

/**
 * Takes one value and returns nothing; cannot throw checked exceptions.
 */
public interface ValueConsumer<T> {
    void  accept( T  value );
}
