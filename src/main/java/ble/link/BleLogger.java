/*
 * Static wrappers over the Android log that use one fixed tag and do nothing when the shared
 * enabled switch is off or the message is null.
 */
package ble.link;

import android.util.Log;

public final class BleLogger {
	
	/**
	 * Public and static, so any caller can silence all four methods at once.
	 */
	public static boolean enabled = true;
	
	private static String tag = "FastBle";
	
	public static void logDebug(String message) {
		if (!enabled)
			return;
		
		if (message == null)
			return;
		
		Log.d(tag, message);
	}

	public static void logInfo(String message) {
		if (!enabled)
			return;

		if (message == null)
			return;

		Log.d(tag, message);
	}
	
	public static void logError(String message) {
		if (!enabled)
			return;
		
		if (message == null)
			return;
		
		Log.e(tag, message);
	}
	
	public static void logWarn(String message) {
		if (!enabled)
			return;
		
		if (message == null)
			return;
		
		Log.w(tag, message);
	}
}
