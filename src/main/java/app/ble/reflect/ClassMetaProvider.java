/*
 * Maps a class to its ClassMeta, the entry point for reading subscriber methods.
 */
package app.ble.reflect;

public interface ClassMetaProvider {

    ClassMeta findMeta(Class<?> targetClass);
}
