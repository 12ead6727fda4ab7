/*
 * Holds an application Context in a static instance, which stays null until init runs; each init
 * replaces it.
 */
package app.registry;

import android.content.Context;

public class GlobalContext {
    public static GlobalContext instance;
    public Context           context;

    public GlobalContext(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Storing the application context keeps a passed Activity from being held.
        instance = new GlobalContext(context.getApplicationContext());
    }
}
