/*
 * The ringing flag links the states: only a ring sets it, and the next off-hook or idle state
 * clears it after sending status 1 or 2. An outgoing call never rings, so it sends nothing. After
 * stop(), every later change is ignored for good. Each message carries the number and, when the
 * contacts lookup finds one, the contact's name.
 */
package notification;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.ble.command.BleCommandManager;

import com.jalrarel.main.BTNotificationApplication;
import com.mediatek.ctrl.notification.NotificationData;

/**
 * Follows the phone's call state for MainService.startCallService2 and tells a connected band: a
 * ringing call is sent as an incoming call (status 0), answering it removes it (status 1), and a call
 * that stops ringing unanswered becomes a missed call (status 2).
 */
public class CallStateListener extends PhoneStateListener {
    private static final String TAG = "App/CallStateListener";
    private final Context context;
    /**
     * True from a RINGING state until the next OFFHOOK or IDLE state.
     */
    private boolean ringing;
    private boolean stopped;
    private String number = "";

    public CallStateListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        Log.i(TAG, "onCallStateChanged(), state=" + state);
        if (stopped) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            ringing = true;
            // The number is kept so the answered or missed message names the same caller; a null
            // number becomes "" so that contactName skips the lookup.
            number = incomingNumber == null ? "" : incomingNumber;
            send(0);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off-hook without a ring before it is an outgoing call, so nothing is sent.
            if (ringing) send(1);
            ringing = false;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (ringing) send(2);
            ringing = false;
        }
    }

    public void stop() {
        stopped = true;
        ringing = false;
    }

    private void send(int status) {
        // With no band connected the message is dropped, not queued, though the ringing flag is
        // still updated.
        if (!BTNotificationApplication.getInstance().isConnected()) {
            return;
        }
        String name = contactName(number);
        // The strings are the name, then the number; the two are equal when no contact matches.
        NotificationData data = new NotificationData("call", number, new String[]{name, number}, System.currentTimeMillis());
        BleCommandManager.getInstance().getCommandProxy().sendNotificationWithId(data, status);
    }

    /** The contact's name for the number, or the number itself. */
    private String contactName(String phoneNumber) {
        // An empty number is not looked up and comes back as "".
        if (phoneNumber.isEmpty()) {
            return phoneNumber;
        }
        try (Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // With several matching contacts, the first row's name is used.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no contacts permission
        }
        return phoneNumber;
    }
}
