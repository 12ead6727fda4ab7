/*
 * Handles messages from the device link: connection-state updates, phone controls, music commands
 * and find-phone requests. Afterward it passes every message to a static list of MessageListener
 * objects shared by all instances. Find-phone work is an AlarmPlayer posted to a separate handler
 * after a 500 ms delay, so a newer request or a lost connection can cancel the pending run before
 * it starts. Listener registration and dispatch share one lock.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cn.ralravik.util.L;

import app.alarm.AlarmPlayer;
import app.alarm.LauncherAppQuery;
import telephony.ITelephony;

import com.jalrarel.main.BTNotificationApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PhoneMessageHandler extends Handler {
    private static final Object LOCK = new Object();

    /**
     * Static, so registrations outlive any single handler instance; always accessed under LOCK.
     */
    private static final ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();

    /**
     * Bound to the constructing thread's looper; constructing this class on a thread without a
     * looper throws.
     */
    private Handler handler = new Handler();

    private AlarmPlayer findPhoneTask = new AlarmPlayer();

    private void hangUpCall() {
        TelephonyManager telephonyManager = (TelephonyManager) BTNotificationApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getITelephony is a hidden TelephonyManager method, reached by reflection; any
            // failure is printed and ignored, so the call then stays up.
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", new Class[0]);
            method.setAccessible(true);
            ((ITelephony)method.invoke(telephonyManager, new Object[0])).endCall();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void addListener(MessageListener listener) {
        synchronized (LOCK) {
            // Duplicate registrations are ignored, so each listener is called once per message.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(MessageListener listener) {
        synchronized (LOCK) {
            listeners.remove(listener);
        }
    }

    public synchronized void dispatchToListeners(Message message) {
        synchronized (LOCK){
            // Iteration runs under LOCK, so registrations from other threads wait until dispatch
            // ends; null entries are skipped.
            for (MessageListener messageListener : listeners) {
                if (messageListener!=null)
                    messageListener.onMessage(message);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 6||message.what == 66) {
            BTNotificationApplication.getInstance().getListenerManager().setDevConnState(message.arg1);
            // Any state other than 1 cancels a pending find-phone run; if the task is in state 1,
            // it is reset to 0 and rerun after 500 ms.
            if (message.arg1 != 1) {
                handler.removeCallbacks(this.findPhoneTask);
                if (findPhoneTask.getState() == 1) {
                    findPhoneTask.setState(0);
                    handler.postDelayed(findPhoneTask, 500L);
                }
            }
        } else if (message.what == 720700847) {
            L.logErrorWithTag("k6handler", "handleMessage: RCVD_PHONE_CONTROL what =" + message.what);
            // arg1 3 sets ringer mode 0, which is silent; arg1 2 ends the current call; other
            // values do nothing here.
            if (message.arg1 == 3) {
                L.logErrorWithTag("k6handler", "handleMessage: RCVD_PHONE_CONTROL set silent");
                ((AudioManager)BTNotificationApplication.getInstance().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(0);
            } else if (message.arg1 == 2) {
                L.logErrorWithTag("k6handler", "handleMessage: RCVD_PHONE_CONTROL hang up");
                hangUpCall();
            }
        } else if (message.what == 1503952263) {
            L.logErrorWithTag("k6handler", "handleMessage: DATA_TYPE_MUSIC_CONTROL cmd = " + message.arg1);
            AudioManager audioManager = (AudioManager)BTNotificationApplication.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int i = message.arg1;
            // For example, arg1 1 while music is playing becomes 2 before LauncherAppQuery maps it
            // to the command that is applied.
            if (i == 1 && audioManager.isMusicActive())
                i = 2;
            i = LauncherAppQuery.resolveMusicCommand(i);
            LauncherAppQuery.applyMusicCommand(BTNotificationApplication.getInstance().getApplicationContext(), i);
        } else if (message.what == 472990178) {
            L.logErrorWithTag("k6handler", "handleMessage: RCVD_FIND_PHONE cmd = " + message.arg1);
            // Removing the pending run first means repeated requests within 500 ms run the task
            // only once, with the latest state.
            handler.removeCallbacks(this.findPhoneTask);
            this.findPhoneTask.setState(message.arg1);
            handler.postDelayed(this.findPhoneTask, 500L);
        }
        // Runs for every message, including what values that none of the branches above handle.
        dispatchToListeners(message);
    }

    public interface MessageListener {
        void onMessage(Message message);
    }
}
