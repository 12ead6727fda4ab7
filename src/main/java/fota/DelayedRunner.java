package fota;

import android.os.Handler;
import android.os.Looper;

/** Runs a callback once, after a delay, on the main thread; each scheduled run has its own id. */
public class DelayedRunner {
    private static long nextId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public long schedule(long delayMillis, final Callback callback) {
        final long requestId = ++nextId;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(requestId);
            }
        }, delayMillis);
        return requestId;
    }

    public interface Callback {
        void onFinished(long requestId);
    }
}
