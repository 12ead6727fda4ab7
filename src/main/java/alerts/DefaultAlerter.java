/*
 * Turns an alert into a service start: alert logs the level, stores it under the "state" extra of
 * an Intent for FmpServerAlertService, starts that service through the stored context and returns
 * true.
 */
package alerts;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrarel.leprofiles.fmpserver.FmpServerAlertService;

/** Notifies about alerts by starting the FmpServerAlertService.
 *
 */

class DefaultAlerter implements Alerter {
    private final Context context;

    DefaultAlerter(Context context) {
        Log.v("DefaultAlerter","DefaultAlerter");
        this.context = context;
    }


    @Override
    public final boolean alert(int alertLevel) {
        Log.d("DefaultAlerter", "alert: level = " + alertLevel);
        Intent intent = new Intent( context, FmpServerAlertService.class);
        intent.putExtra("state",alertLevel);
        context.startService(intent);
        return true;
    }
}
