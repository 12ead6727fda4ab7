/*
 * Builds and sends text commands to the bound device, and holds the protocol mode read from
 * preferences on first use. getInstance loads protocolMode once. sendCommand and sendTextCommand
 * transmit only when the mode is 2, putting a header of the form "ACME acme 0 0 <length> " before
 * each command and passing both to MT2511Controller. requestReboot writes a packed L1 plus L2
 * packet through BleLinker in every mode. Each requestCode method passes one fixed string to
 * sendCommand.
 */
package app.ble.command;

import android.util.Log;

import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;
import app.cyvefen.ByteConverter;
import app.wearable.MT2511Controller;
import util.log.Logger;
import ble.link.BleLinker;
import com.mirodex.qdfitpro.bean.L1Bean;
import com.mirodex.qdfitpro.bean.L2Bean;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

public class BleCommandManager {
    /**
     * Volatile, so the second null check in getInstance sees a fully built instance once another
     * thread has set it.
     */
    public static volatile BleCommandManager instance = null;
    private boolean enabled = true;
    private static final String logTag = "L11Li\u4e28.IL1Iii";

    public Boolean syncing = false;
    /**
     * Static and public, so every caller shares it. It starts at 3 and is replaced by the stored
     * bind device type when the instance is first created; BleController reads it through
     * getProtocolMode.
     */
    public static int protocolMode = 3;

    private BleCommandManager() {}

    public static BleCommandManager getInstance() {
        if(instance == null) {
            synchronized (BleCommandManager.class) {
                if (instance == null) {
                    // This runs only during the first construction, so later changes to the stored
                    // type do not reach protocolMode through this path.
                    protocolMode = PreferenceStore.getInstance().getBindDeviceType();
                    instance = new BleCommandManager();
                }
            }
        }
        return instance;
    }

    public BleCommandProxy getCommandProxy() {
        Logger.debug("devtest", "==getBleCommondProxy=" + protocolMode);
        // Both branches return the same BleDataSync instance, so the result does not depend on
        // protocolMode.
        if (protocolMode == 2 || protocolMode != 3) {
            return BleDataSync.getInstance();
        } else {
            return BleDataSync.getInstance();
        }
    }

    public void requestReboot() {
        Logger.debug("FastBle", "=request_sync_bp_data=");
        byte [] data =  new byte[]{(byte)0x01};
        // The L2 layer carries the set-config command id, the reboot key, the write operation and
        // a one-byte payload 0x01.
        byte[] l2Bytes = new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_REBOOT.getCode(), BleConstants.BLE_OPERATION.KEY_WRITE, data);
        // The L1 bytes are built from the finished L2 bytes and written ahead of them in a single
        // write with no callback.
        byte[] l1Bytes = new L1Bean().L1Pack(l2Bytes);
        byte[] allBytes = ByteConverter.concat(l1Bytes, l2Bytes);
        BleLinker.getInstance().writeData(allBytes, null);
    }
    public void sendTextCommand(String key, String value) {
        String oneCommand = key + value;
        // labelId counts chars of key plus value. For example, "31,2," plus "1|0" gives 8.
        int labelId = oneCommand.length();
        // For any mode other than 2, this method sends and logs nothing.
        if (protocolMode == 2) {
            try {
                MT2511Controller.getInstance().I丨iL(
                        "ACME acme 0 0 " + labelId + " ",
                        oneCommand.getBytes(), true, false, 2);
            } catch (Exception e) {
                Log.e(logTag, "BleData send failed= ");
                e.printStackTrace();
            }

            // This log line also runs after a failed send, because the catch block does not
            // return; sendCommand returns instead.
            Log.e(logTag, "BleData send = ACME acme 0 0 " + labelId + " " + oneCommand);
        }
    }
    public void sendDeviceInfo() {
        // The message has the form call switch|SMS switch, the two switches of the call and SMS
        // reminder screen that sends it.
        String message = AppLanguage.getPushPhone() + "|" + AppLanguage.getPushSmsSwitch();
        sendTextCommand("31,2,", message);
    }
    public void sendCommand(String command) {
        if (protocolMode == 2) {
            int labelId = command.length();
            try {
                MT2511Controller.getInstance().I丨iL("ACME acme 0 0 " + labelId + " ", command.getBytes(), true, false, 0);
            } catch (Exception e) {
                Log.e(logTag, "BleData send failed= ");
                e.printStackTrace();
                // Returning here keeps the success log from being written for a failed send.
                return;
            }

            Log.e("BleData", "=send==ACME acme 0 0 " + labelId + " " + command);
        }
    }


    /**
     * Ends a push: commands that wait while syncing is set go out again.
     */
    public void resume() {
        syncing = false;
    }

    public void setEnabled(boolean z) {
        enabled = z;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void requestCode15() {
        // "15,3" has 4 chars, so the header becomes "ACME acme 0 0 4 ". Like every requestCode
        // method, it sends only when protocolMode is 2.
        sendCommand("15,3");
    }

    public int getProtocolMode() {
        return protocolMode;
    }

    public void requestCode04() {
        sendCommand("04,3");
    }

    public void requestCode01() {
        sendCommand("01,8");
    }

    public void requestCode03() {
        sendCommand("03,3");
    }

    public void requestCode14() {
        sendCommand("14,3");
    }

    public void requestCode13() {
        sendCommand("13,3");
    }

    public void requestCode08() {
        sendCommand("08,8");
    }

    public void requestCode17() {
        sendCommand("17,3");
    }

    public void requestCode07() {
        sendCommand("07,8");
    }

    public void requestCode02() {
        sendCommand("02,8");
    }

    public void requestCode06() {
        sendCommand("06,4");
    }

    public void requestCode05() {
        sendCommand("05,3");
    }
}
