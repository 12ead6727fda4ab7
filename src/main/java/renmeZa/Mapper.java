/*
 * Declares an empty generic interface, parameterized by T, with no members.
 */
package renmeZa;

public interface Mapper<T> {
}
