/*
 * Empty abstract base type with no members.
 */
package text.pattern;

public abstract class Rule {
}
