/*
 * An empty final class with no fields, methods or subclasses.
 */
package app.callback2;

public final class Defaults {
}
