package ce.com.cenewbluesdk.ota.ota_modea;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ce.com.cenewbluesdk.entity.k6.K6_OTAStateInfo;
import ce.com.cenewbluesdk.proxy.K6Proxy;
import debug.DebugLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * K6 firmware update: downloads the file, asks the device where its update stands (command 13),
 * then sends the file from that position in blocks (command 113), the next block each time the
 * device acknowledges one; the end is reported as progress 100. A dropped link ends it.
 */
public class OtaManager {
    public static final int BLOCK = 256;

    private final K6Proxy proxy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OtaInfo info = new OtaInfo();
    private byte[] file;
    private int offset;

    public OtaManager(K6Proxy proxy, Context context) {
        this.proxy = proxy;
    }

    /** hwsw is the device's version, version the one to install, url where the file is. */
    public void startOta(String hwsw, String version, String url) {
        DebugLog.log("startOta " + hwsw + " -> " + version + " " + url);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                byte[] bytes = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                handler.post(() -> begin(bytes, url));
            } catch (Exception e) {
                DebugLog.log("ota download failed " + e);
            }
        }).start();
    }

    private void begin(byte[] bytes, String url) {
        if (bytes == null || bytes.length == 0 || !proxy.isConnected()) {
            return;
        }
        file = bytes;
        offset = 0;
        info.setFileSize(bytes.length);
        info.setBlockSize(BLOCK);
        info.setFileName(url.substring(url.lastIndexOf('/') + 1));
        proxy.getSender().sendCommand13();
    }

    /** The device's state: the update goes on from the position it holds. */
    public void onOtaState(K6_OTAStateInfo state) {
        if (file == null) {
            return;
        }
        offset = Math.max(0, Math.min(state.getFilePos(), file.length));
        sendBlock();
    }

    /** The device took the last block. */
    public void onDataOver(byte index) {
        if (file == null) {
            return;
        }
        offset = Math.min(offset + BLOCK, file.length);
        if (offset >= file.length) {
            file = null;
            proxy.getSender().sendTransferComplete();
        } else {
            sendBlock();
        }
    }

    public void onStateChanged(int state) {
        if (state == 0) {
            file = null;
        }
    }

    private void sendBlock() {
        int size = Math.min(BLOCK, file.length - offset);
        byte[] payload = new byte[size];
        System.arraycopy(file, offset, payload, 0, size);
        proxy.getSender().sendOtaPacket(offset / BLOCK, file.length, offset, payload);
    }
}
