/*
 * Finds the name of the process running this code by matching its pid against the running app
 * processes first, then against running services. Returns an empty string when neither list holds
 * the pid.
 */
package app.common.util;

import android.app.ActivityManager;
import android.content.Context;

import cn.ralravik.util.L;

import java.util.List;

public class ProcessUtil {

    /**
     * 获取当前进程名
     */
    static public String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();

        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo pi : list) {
                if (pi.pid == pid) {
                    return pi.processName;
                }
            }
        }
        L.logErrorWithTag("rd72", "am.getRunningAppProcesses()中不包含当前进程: " + pid);
        // This is the fallback when the process list is null or lacks this pid; Integer.MAX_VALUE
        // asks for as many running services as exist.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo ri : runningServices) {
                if (ri.pid == pid) {
                    return ri.process;
                }
            }
        }
        return "";
    }
}
