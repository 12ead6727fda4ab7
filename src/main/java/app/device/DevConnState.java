/*
 * Holds one int device connection state, which starts at zero. It logs the process id on
 * construction and logs each new value whenever it is set.
 */
package app.device;

import android.os.Process;

import cn.ralravik.util.L;

public class DevConnState {
    private int devConnState;

    public DevConnState() {
        L.logErrorWithTag("K6DevManager new pid: ", Process.myPid());
    }

    public int getDevConnState() {
        return this.devConnState;
    }

    public void setDevConnState(int devConnState) {
        L.logErrorWithTag("YAN_SetDevConnState", devConnState + "");
        this.devConnState = devConnState;
    }
}
