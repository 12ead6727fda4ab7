/*
 * Declares an empty class with no fields or methods.
 */
package app.packet;

public class Placeholder {}
