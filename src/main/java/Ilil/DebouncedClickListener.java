/*
 * Drops repeat clicks: the first click runs onDebouncedClick and blocks later clicks until a
 * runnable posted to the view's queue sets the flag back.
 */
package Ilil;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
	/**
	 * Static, so one click blocks every instance, not just this listener.
	 */
	static boolean enabled = true;

	// Re-enables clicks once the posted message has run
	private static final Runnable enableRunnable = new Runnable() {
		@Override
		public void run() {
			enabled = true;
		}
	};

	@Override
	public final void onClick(View v) {
		if (enabled) {
			enabled = false;
			v.post(enableRunnable);
			onDebouncedClick(v);
		}
	}

	public abstract void onDebouncedClick(View v);
}
