package app.network;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Stands in an interceptor's rebuilt response for the original response's body: same type, length
 * and bytes.
 */
public class BodyResponseBody extends ResponseBody {
    protected final ResponseBody body;

    public BodyResponseBody(Response response) {
        this.body = response.body();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
