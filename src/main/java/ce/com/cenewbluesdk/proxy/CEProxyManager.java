package ce.com.cenewbluesdk.proxy;

import android.content.Context;

/**
 * The SDK's one proxy: init creates the K6 proxy once (later calls keep it), getInstance gives
 * it to the service's handler and the app.
 */
public class CEProxyManager {
    private static CEProxyManager instance;
    private final K6Proxy k6Proxy;

    private CEProxyManager(Context context) {
        k6Proxy = new K6Proxy(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CEProxyManager(context);
        }
    }

    public static CEProxyManager getInstance() {
        return instance;
    }

    public K6Proxy getK6Proxy() {
        return k6Proxy;
    }
}
