/*
 * Sends debug and info messages to logcat and returns Log's int result.
 */
package log;

import android.util.Log;

public class LogcatLogger implements Logger{
	@Override
	public int debug(String tag, String text) {
		return Log.d(tag, text);
	}

	@Override
	public int info(String tag, String text) {
		return Log.i(tag, text);
	}
}
