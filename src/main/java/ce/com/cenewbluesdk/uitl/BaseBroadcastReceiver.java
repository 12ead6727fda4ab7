package ce.com.cenewbluesdk.uitl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A receiver that knows its own filter: register puts it on the given context with it.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public abstract IntentFilter createIntentFilter();

    public void register(Context context) {
        context.registerReceiver(this, createIntentFilter());
    }
}
