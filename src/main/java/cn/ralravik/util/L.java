/*
 * Wraps android.util.Log for debug output. Each public method first records the calling class,
 * method and line from the stack, then, only when debugEnabled, hands the text to printChunked.
 * printChunked splits it into pieces of maxChunkLength characters and prefixes each with class and
 * line. The tag is the caller's simple class name or the one supplied.
 */
package cn.ralravik.util;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

/**
 * Log统一管理类
 */
public class L {

	/**
	 * Read once when the class loads, so later changes to the build flag are not seen.
	 */
	private static boolean debugEnabled = BTNotificationApplication.isDebugBuild(); // 打印日志

	private static enum LOG_TYPE {
		e, w, d, i, v
	}

	// log的最大长度，这样防止某些log太大并被截断
	private static int maxChunkLength = 2000;

	/**
	 * Caller info is gathered before the flag check, so the stack walk runs even when logging is
	 * off.
	 */
	public static void logError(Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(infos[0], msg + "", LOG_TYPE.e, infos);
		}
	}

	public static void logDebug(Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(infos[0], msg + "", LOG_TYPE.d, infos);
		}
	}

	public static void logDebugWithTag(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.d, infos);
		}
	}

	/**
	 * 获取上一层的调用信息<br>
	 * [ 0 ]: className 类名<br>
	 * [ 1 ]: funcName 方法名<br>
	 * [ 2 ]: lineNumber 行号<br>
	 */
	private static String[] getCallerInfo() {
		String[] cellInfo = new String[] { "", "", "" };
		StackTraceElement[] caller = Thread.currentThread().getStackTrace();
		// With fewer than five frames all three entries stay empty strings, so tag and prefix come
		// out blank.
		if (caller.length < 5) {
			Log.e("log", "Stack is too shallow!!!");
			return cellInfo;
		}
		// Index 4 assumes a fixed depth: getCallerInfo must be called directly from a public L
		// method, or a different frame is reported. For example "a.b.MainActivity" becomes
		// "MainActivity", and a nested class keeps its "$" suffix.
		cellInfo[0] = caller[4].getClassName().substring(caller[4].getClassName().lastIndexOf(".") + 1);
		cellInfo[1] = caller[4].getMethodName() + "";
		cellInfo[2] = caller[4].getLineNumber() + "";
		return cellInfo;
	}

	public static void logErrorWithTag(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.e, infos);
		}
	}

	/**
	 * Worked example: 4500 characters print [0,2000), then [2000,4000), then the last 500
	 * characters as the remainder. An empty message still prints one line with just the prefix.
	 * The loop runs at most 100 times, so text past 200,000 characters is not printed.
	 */
	public static void printChunked(String tag, String msg, LOG_TYPE type, String[] infos) {
		int length = msg.length();
		int offset = 0;
		int max = maxChunkLength;
		for (int i = 0; i < 100; i++) {
			// print full chunks first, then the remainder and stop
			if (length > max) {
				switch (type) {
				case e:
					Log.e(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, max));
					break;
				case i:
					Log.i(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, max));
					break;
				case v:
					Log.v(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, max));
					break;
				case d:
					Log.d(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, max));
					break;
				case w:
					Log.w(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, max));
					break;
				}
				// The next chunk starts where this one ended, and the end moves forward by one
				// chunk length.
				offset = max;
				max += maxChunkLength;
				continue;
			}
			switch (type) {
			case e:
				Log.e(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, length));
				break;
			case i:
				Log.i(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, length));
				break;
			case v:
				Log.v(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, length));
				break;
			case d:
				Log.d(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, length));
				break;
			case w:
				Log.w(tag, "|* " + infos[0] + " line:" + infos[2] + " *| " + msg.substring(offset, length));
				break;
			}

			break;
		}
	}

	public static void logInfoWithTag(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.i, infos);
		}
	}

	/**
	 * Same output as logDebug: debug level, tagged with the caller's class.
	 */
	public static void log(Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(infos[0], msg + "", LOG_TYPE.d, infos);
		}
	}

	public static void log(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.d, infos);
		}
	}

	public static void logWithTag(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.d, infos);
		}
	}

	/**
	 * The short names take an explicit tag; d, i and e map to the debug, info and error levels.
	 */
	public static void d(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.d, infos);
		}
	}

	public static void i(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.i, infos);
		}
	}

	public static void e(String tag, Object msg) {
		String[] infos = getCallerInfo();
		if (debugEnabled)
		{
			printChunked(tag, msg + "", LOG_TYPE.e, infos);
		}
	}

}
