/*
 * Final class with no members, so it holds no state or behaviour.
 */
package app.common.util;

public final class UtilHolder
{
}
