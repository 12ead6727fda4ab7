package util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import util.log.Logger;

/** Logs each request of the app's HTTP client: method, URL, answer code and time taken. */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.d("http", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Logger.d("http", response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
