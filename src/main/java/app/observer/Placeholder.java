/*
 * Declares an empty final class with no fields or methods.
 */
package app.observer;

public final class Placeholder {}
