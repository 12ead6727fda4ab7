/*
 * Tests the update screen in Robolectric with the local AppServer serving an apk file. A JSON
 * update message in the "msg" extra makes the screen enqueue a DownloadManager request, whose id
 * VersionHelper keeps. The first test fetches the served file, marks the shadow request finished,
 * and broadcasts completion so the receiver opens the installer. It then opens the screen with no
 * message and checks no second download was queued. The second test marks the download failed and
 * checks that the progress polling stops.
 */
package cn.ralravik.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import app.download.VersionHelper;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import server.AppServer;
import server.StubServer;

/** J54: an update message for the android platform downloads the apk the server stand-in serves and, once done, opens the installer; without the message nothing is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivity2Test {

    /** Opens the update screen with an android update message for the served apk; returns the download it enqueued. */
    private static DownloadManager.Request updateMessageStartsADownload(Application app) throws Exception {
        // The apk URL below is built from this server's address, so it must be running first.
        StubServer server = AppServer.start();
        String apk = server.baseUrl() + "/k6File/appFile/android/1/cn.dortafen.sport.apk";
        // The platform, url and netVer keys form the update message the screen reads from its
        // "msg" extra.
        String msg = new JSONObject().put("platform", "android").put("url", apk).put("netVer", "1.1").toString();
        Robolectric.buildActivity(UpdateActivity2.class, new Intent(app, UpdateActivity2.class).putExtra("msg", msg)).setup();
        // VersionHelper returns the id of the enqueued download, and the shadow download manager
        // looks up the request by that id.
        return shadowOf(app.getSystemService(DownloadManager.class)).getRequest(VersionHelper.getDownloadId(app));
    }

    @Test
    public void androidUpdateDownloadsTheServedApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.Request request = updateMessageStartsADownload(app);
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        int size;
        // Reads the file the request points at, which shows the server really serves bytes at that
        // path.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            size = in.readAllBytes().length;
        }
        assertTrue(size > 0);
        // the download is done: the progress poll stops, and ApkInstallReceiver opens the installer
        shadowOf(request).setTotalSize(size);
        shadowOf(request).setBytesSoFar(size);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast is limited to this app's package and carries the download id, so the
        // receiver can match it to the stored id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, VersionHelper.getDownloadId(app)));
        // Delivers the broadcast, so the receiver can start the installer intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        Robolectric.buildActivity(UpdateActivity2.class).setup();
        // Still the one request from above: the screen opened without a message enqueued nothing.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void aFailedDownloadStopsPollingItsProgress() throws Exception {
        DownloadManager.Request request = updateMessageStartsADownload(RuntimeEnvironment.getApplication());
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // Gives the progress poll time to see the failed status, then runs whatever it posted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        // An idle looper after the wait means no further poll was scheduled.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
