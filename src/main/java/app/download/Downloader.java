package app.download;

import android.content.Context;
import android.os.Handler;

/**
 * The update screens' download entry: hands the apk URL to DownloadManagerHelper, which enqueues it
 * and reports the progress to the given handler. Silent keeps this package's Logger quiet.
 */
public class Downloader {
    private static Downloader instance;

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public Downloader setSilent(boolean silent) {
        Logger.getInstance().setEnabled(!silent);
        return this;
    }

    public void startDownload(Context context, String url, String title, Handler handler) {
        Logger.getInstance().log("download " + url);
        DownloadManagerHelper.getInstance(context).startDownload(url, title, url, handler);
    }
}
