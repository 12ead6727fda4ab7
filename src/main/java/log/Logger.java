/*
 * Two-level logging contract that takes a tag and a message and returns an int.
 */
package log;

public interface Logger {

	 int debug(String tag, String text);
	 int info(String tag, String text);
}
