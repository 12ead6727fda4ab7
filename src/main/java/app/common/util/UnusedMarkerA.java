/*
 * Declares an empty final class with no fields or methods.
 */
package app.common.util;

public final class UnusedMarkerA {

}
