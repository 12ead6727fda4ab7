/*
 * Installs the app update once its download finishes. On the system's download-complete broadcast,
 * the receiver checks that the finished download id is the one VersionHelper saved. It then asks
 * DownloadManager for the file's content Uri and opens the package installer view on it.
 */
package cn.ralravik.activity.account.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.ralravik.util.L;

import util.log.Logger;
import app.download.VersionHelper;

public class ApkInstallReceiver extends BroadcastReceiver {

    public ApkInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is returned when the broadcast carries no id; an id is only acted on when it
            // equals the saved one.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // 判断是否是本应用保存的下载id
            if (downloadId == VersionHelper.getDownloadId(context)) {
                installApk(context, downloadId);
            }
        }
    }

    /**
     * 安装Apk
     *
     * @param downloadApkId
     */
    private static void installApk(Context context, long downloadApkId) {
        Intent install=new Intent(Intent.ACTION_VIEW);
        DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        //获取下载文件的Uri
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
        // getUriForDownloadedFile gives null when the download did not complete successfully, so
        // no installer is launched in that case.
        if (downloadFileUri != null) {
            Logger.log(downloadFileUri.toString());
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } else { //下载失败
            L.logDebug("download failed");
        }

    }
}
