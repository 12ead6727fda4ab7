package app.common.util;

/**
 * An empty final utility class; it declares no members.
 */
public final class Constants {}
