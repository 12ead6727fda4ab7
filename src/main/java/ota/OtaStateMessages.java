package ota;

import com.mirodex.qdfitpro.R;

/**
 * The text of a firmware-update state that OtaManager reports (AutoOtaActivity shows it): 258 done,
 * 259 and 260 failed, 4097 and 4098 not connected; any other state is a step of the update.
 */
public class OtaStateMessages {

    public static int getMessageRes(int state) {
        switch (state) {
            case 258:
                return R.string.ota_state_done;
            case 259:
            case 260:
                return R.string.ota_state_failed;
            case 4097:
            case 4098:
                return R.string.ota_state_connect_failed;
            default:
                return R.string.ota_state_updating;
        }
    }
}
