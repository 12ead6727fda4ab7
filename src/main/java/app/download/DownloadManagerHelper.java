/*
 * Wraps the system DownloadManager to enqueue a Wi-Fi-only download of update.apk into the app's
 * external downloads folder, then polls that download on a timer and posts its fraction done to a
 * caller's Handler. One shared instance is made lazily by getInstance. startDownload enqueues the
 * request, passes the id to VersionHelper.saveDownloadId and starts the polling. getStatus and
 * getDownloadedUri look up a download by its id afterwards.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.ralravik.util.L;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadManagerHelper {
    private DownloadManager downloadManager;
    private Context         context;

    private static DownloadManagerHelper instance;

    /**
     * Takes the service from the given context but keeps only the application context, which
     * startDownload later needs to resolve the destination folder.
     */
    private DownloadManagerHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call decides the instance, and later calls ignore their argument.
     */
    static DownloadManagerHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    /**
     * 轮询实时更新进度
     */
    private void startProgressPolling(final long downloadId, final Handler handler) {
        // Each call makes its own Timer, which the task cancels itself when the row is missing,
        // the download fails or progress reaches 1.
        final Timer timer = new Timer();
        //轮询进度,每1ms一次
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // With no cursor or no row for the id, polling ends without sending any message.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    timer.cancel();
                    return;
                }
                long current = 0;
                long total = 0;
                // If a column is absent, its count stays at 0.
                if (-1 != cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) {
                    // 已经下载的大小
                    current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }
                if (-1 != cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) {
                    // 资源总大小
                    total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                L.logErrorWithTag("download", "当前进度: " + current + "/" + total);
                // The fraction of bytes done, e.g. 512000/1024000 gives 0.5. Values other than 1
                // are sent as what 0, and the timer stops once the fraction is exactly 1 or the
                // download has failed.
                float progress = (float) current / (float) total;
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // A failure only cancels the timer, and the handler gets no message about it.
                if (progress != 1 && status != DownloadManager.STATUS_FAILED) {
                    Message message = Message.obtain();
                    message.obj = progress;
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    timer.cancel();
                }
                cursor.close();
            }
        }, 0, 1);
    }

    /**
     * Returns the COLUMN_STATUS value of the row, or -1 when there is no cursor or no row; the
     * finally block closes the cursor even on the early return.
     */
    int getStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    void startDownload(String url, String title, String description, Handler handler) {
        // Wi-Fi is the only allowed network, and every request writes to the same update.apk name
        // in the app's external downloads directory.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");

        request.setTitle(title);

        request.setDescription(description);

        // enqueue returns the id that getStatus, getDownloadedUri and the poller all filter on.
        long id = downloadManager.enqueue(request);
        L.logErrorWithTag("download", id + "");
        VersionHelper.saveDownloadId(context, id);
        startProgressPolling(id, handler);
    }

    DownloadManager getDownloadManager() {
        return downloadManager;
    }

    Uri getDownloadedUri(long id) {
        return downloadManager.getUriForDownloadedFile(id);
    }
}
