/*
 * Static wrappers: one posts a Runnable to run on a View's next animation frame, the other
 * extracts a color's green channel.
 */
package app.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class CompatHelper {

	public static void postOnAnimation(View v, Runnable action) {
		postOnAnimationInternal(v, action);
	}

	public static int getGreen(int color) {
		return extractGreen(color);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int extractGreen(int color) {
		// E.g. 0xFF336699 masks to 0x6600, and shifting right by 8 gives 0x66 (102).
		return (color & 0xff00) >> 8;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void postOnAnimationInternal(View v, Runnable action) {
		v.postOnAnimation(action);
	}
}
