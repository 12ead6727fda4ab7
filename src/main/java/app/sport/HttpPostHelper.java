package app.sport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zhy.http.okhttp.callback.StringCallback;
import app.common.util.HttpHelper;

import cn.ralravik.util.L;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON posts from its own thread and forwards each reply body as a String in msg.obj to the
 * handler given at construction.
 */
public class HttpPostHelper {
    Handler replyHandler;
    HandlerThread postThread;
    Handler postHandler;
    OkHttpClient httpClient;

    protected HttpPostHelper (Handler reply) {
        replyHandler = reply;
        setup();
    }

    private void setup() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        postThread = new HandlerThread("http-post");
        postThread.start();
        // Each message must carry "url" and "data" in its Bundle, and "data" must be a JSON object
        // string.
        postHandler = new Handler (postThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                L.logErrorWithTag("rd95", "initHelper handleMessage: msg=" + msg.toString());
                postRequest(msg.getData().getString("url"),
                        msg.getData().getString("data"));
            }
        };

    }

    private String postRequest (final String url, final String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            HttpHelper.postForm(url, jsonData, new StringCallback() {
                @Override
                public void onResponse(String httpResponse, int responseCode) {
                    Message respMsg = new Message();
                    // The reply tag depends on whether the raw body text contains "data" anywhere,
                    // in a key or in a value.
                    if (data.contains("data")) {
                        respMsg.what = -243562165;
                    }else {
                        respMsg.what = 1108584530;
                    }
                    respMsg.obj = httpResponse;
                    replyHandler.sendMessage(respMsg);
                }

                @Override
                public void onError(final Call call, final Exception e, int code) {
                    JSONObject exception = new JSONObject();
                    try {
                        exception.put("code", "100");
                        exception.put("error", "local exception");
                    }catch (JSONException ex) {
                        //should never go into this branch
                    }

                    // Error replies leave what at 0, and their body has code "100", so handlers
                    // that require code "0" or a specific what tag save nothing for them.
                    Message respMsg = new Message();
                    respMsg.obj = exception.toString();
                    replyHandler.sendMessage(respMsg);

                }
            });
        }catch (JSONException exception) {
        }

        // The reply arrives only through replyHandler; this return value carries nothing.
        return "";
    }
}
