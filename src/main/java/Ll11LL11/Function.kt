/*
 * Declares an empty generic interface whose type parameter R is unused by members.
 */
package Ll11LL11

interface Function<R>
