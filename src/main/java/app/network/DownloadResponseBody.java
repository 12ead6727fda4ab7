package app.network;

import com.mirodex.qdfitpro.http.bean.DownloadBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.holder.IndexedValue;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download's body that posts its progress (event 11054 with a DownloadBean) on the bus each time
 * a part of it is read; the firmware, language and watch-face screens show it.
 */
public class DownloadResponseBody extends BodyResponseBody {
    private BufferedSource source;

    public DownloadResponseBody(Response response) {
        super(response);
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long bytesReaded;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read > 0) {
                        bytesReaded += read;
                        EventBus.getDefault().post(new IndexedValue<>(11054, new DownloadBean(bytesReaded, contentLength())));
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
