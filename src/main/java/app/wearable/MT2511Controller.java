/*
 * Acts as a single process-wide controller for the zxhd channel and exchanges text messages with a
 * device through inherited transport methods. When state 3 is reported it sends a handshake and
 * starts a 60 second timer. A reply mentioning a handshake or calibration sets the matching
 * FeatureConfig flags, cancels the timer and broadcasts MT2511_HANDSHAKE_ACTION. A timeout, or
 * state 3, 4 or 5, clears the flags instead. Any other message has its payload cut out and passed
 * to BleCommandReceiver on a background thread.
 */
package app.wearable;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.mediatek.wearable.IL1Iii_2;
import com.jalrarel.main.BTNotificationApplication;

import debug.DebugLog;

import app.callback.Action;

import app.rx.util.AsyncRunner;

import app.ble.command.BleCommandReceiver;

import java.util.HashSet;

public class MT2511Controller extends IL1Iii_2 {
    private static final String TAG = "[2511]" + "MT2511Controller";

    private Handler handler = new Handler();

    private static MT2511Controller singleton;

    public static MT2511Controller getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (singleton == null) {
            singleton = new MT2511Controller();
        }
        return singleton;
    }

    private MT2511Controller() {
        super("MT2511Controller", 9);
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.add("zxhd");
        super.L丨1丨1丨I(hashSet);
    }

    public void sendHandshake() {
        Log.d(TAG, "sendHankShake");
        handler.removeCallbacks(mStopRunnable);
        // Removing the timer before posting it keeps only one timeout pending, so a repeated
        // handshake restarts the 60 000 ms wait instead of adding a second timer.
        handler.postDelayed(mStopRunnable, 60 * 1000);
        String tcUuid = "ZXHD" + " " + "zxhd";
        String msg = "17,1";

        try {
            // With msg "17,1" of length 4, the header sent is "ZXHD zxhd 0 0 4 ", followed by the
            // bytes of msg.
            super.I丨iL(tcUuid + " 0 0 " + msg.length() + " ", msg.getBytes(), true, false, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only if no handshake or calibration reply cancels it within 60 seconds of the last
     * sendHandshake. It then clears all three flags and broadcasts, so listeners see the change.
     */
    private Runnable mStopRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "mStopRunnable begin");
            FeatureConfig.setHrHandshake(false);
            FeatureConfig.setBpHandshake(false);
            FeatureConfig.setCalibration(false);
            Intent mIntent = new Intent("com.jalrarel.btnotification.action.MT2511_HANDSHAKE_ACTION");
            BTNotificationApplication.getInstance().sendBroadcast(mIntent);
        }
    };

    @Override
    protected void Ilil(int state) {
        super.Ilil(state);
        Log.d(TAG, "onConnectionStateChange, state = " + state);

        // In states 3, 4 and 5, any set flag is cleared. The broadcast goes out only if at least
        // one flag was set.
        if (state == 4 || state == 5 || state == 3) {
            if (FeatureConfig.isHrHandshake() || FeatureConfig.isBpHandshake() || FeatureConfig.isCalibration()) {
                FeatureConfig.setHrHandshake(false);
                FeatureConfig.setBpHandshake(false);
                FeatureConfig.setCalibration(false);
                Intent mIntent = new Intent("com.jalrarel.btnotification.action.MT2511_HANDSHAKE_ACTION");
                BTNotificationApplication.getInstance().sendBroadcast(mIntent);
            }
        }

        if (state == 3) {
            sendHandshake();
        }
    }

    @Override
    protected void iI丨LLL1(byte[] bs) {
        super.iI丨LLL1(bs);
        String command = new String(bs);
        Log.d(TAG, "onReceive, command = " + command + " len = " + command.length());
        // A reply like this is handled here and never reaches the length parsing below. Each
        // substring sets its own flag, so one message can set several flags. A message containing
        // _handshake but neither hr nor bp still cancels the timer and broadcasts.
        if (command.contains("_handshake") || command.contains("calibration")) {
            if (command.contains("hr_handshake")) {
                FeatureConfig.setHrHandshake(true);
            }

            if (command.contains("bp_handshake")) {
                FeatureConfig.setBpHandshake(true);
            }

            if (command.contains("calibration")) {
                FeatureConfig.setCalibration(true);
            }

            handler.removeCallbacks(mStopRunnable);
            Intent mIntent = new Intent("com.jalrarel.btnotification.action.MT2511_HANDSHAKE_ACTION");
            BTNotificationApplication.getInstance().sendBroadcast(mIntent);
            return;
        }

        // The payload length is the field between the third and fourth space.
        int spaceCount = 0;
        int start = 0;
        int end = 0;

        // For example, in "a b c 5 hello" the spaces are at 1, 3, 5 and 7, so start is 6, end is 7
        // and the field is "5". With fewer than four spaces, end stays 0, len is not positive and
        // the message is dropped.
        for (int s = 0; s < bs.length; s++) {
            if (bs[s] == ' ') {
                spaceCount++;
                if (spaceCount == 3) {
                    start = s + 1;
                } else if (spaceCount == 4) {
                    end = s;
                    break;
                }
            }
        }

        int len = end - start;
        if (len > 0) {
            int size;
            try {
                size = Integer.valueOf(new String(bs, start, len));
            } catch (NumberFormatException e) {
                Log.e(TAG, "onReceive, invalid payload length");
                return;
            }

            // A size that is zero, negative or longer than the message is dropped. The payload is
            // taken from the end of the array: in the example the last 5 bytes give "hello".
            if (size > 0 && size <= bs.length) {
                byte[] data = new byte[size];
                System.arraycopy(bs, bs.length - size, data, 0, size);
                final String msg = new String(data);
                DebugLog.log(TAG, "==qsl===" + msg);

                // receiveCommand runs off the receiving thread, and its exceptions are logged and
                // go no further.
                AsyncRunner.runInBackground(new Action<Object>() {
                    @Override
                    public void perform() {
                        try {
                            BleCommandReceiver.getInstance().receiveCommand(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "===getCommond==error==" + e);
                        }
                    }
                });
            }
        }


    }
}
