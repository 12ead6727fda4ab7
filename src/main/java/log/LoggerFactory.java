/*
 * Hands out one shared LogcatLogger, created when the class is initialized.
 */
package log;

public final class LoggerFactory {
	public static Logger getLogger() {
		return logger;
	}

	private static Logger logger = new LogcatLogger();
}
