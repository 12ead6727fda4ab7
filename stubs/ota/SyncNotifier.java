/*
 * Stand-in for the Realtek OTA SDK's log configuration, which this app's code builds under the
 * stripped name ota.SyncNotifier (the Application passes it to OtaSdk.init); written for this
 * project, as the SDK is a device library that no registry serves. It only holds the settings.
 */
package ota;

public class SyncNotifier {
    private boolean logEnabled;
    private boolean saveLog;
    private String tag = "";
    private int logLevel;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setSaveLog(boolean saveLog) {
        this.saveLog = saveLog;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getTag() {
        return tag;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
