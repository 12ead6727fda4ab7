/*
 * Starts an activity with clear-top and single-top flags, replacing any flags already set on the
 * intent. It returns false instead of throwing when no activity matches.
 */
package app.cyvefen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentLauncher {

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
