/*
 * Sends HTTP requests through OkHttpUtils, as form posts where it can. getFromUrl decodes the
 * query of a GET-style URL into a JSONObject and hands it to postForm, which copies each key into
 * the form parameters and posts to the part before the "?". A URL without exactly one "?" is sent
 * as a plain GET instead.
 */
package app.common.util;

import cn.ralravik.util.L;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {


    public static void getFromUrl(String url,StringCallback callback) {
        String[] urls = url.split("\\?");
        //参数解析失败的时候，直接用Get
        if(urls.length!=2){
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(callback);
            return;
        }

        //客户端发送POST请求
        String[] GetParams =urls[1].split("&");
        JSONObject object = new JSONObject();
        for (String str:GetParams) {
            // Example: "email=a%40b&code=" becomes email "a@b" and code "". A later duplicate key
            // overwrites an earlier one, and a pair that fails to decode or store is skipped
            // without notice.
            String[] onePara =str.split("=");
            try {
                object.put(URLDecoder.decode(onePara[0], "UTF-8"),onePara.length > 1 ? URLDecoder.decode(onePara[1], "UTF-8") : "");
            } catch (JSONException | UnsupportedEncodingException e) {
            }
        }
        HttpHelper.postForm(urls[0],object,callback);
    }

    public static void postForm(final String url, JSONObject paraJSon, Callback callback){
        L.logErrorWithTag("rd95","postGsonFromUrl: url = "+url);

        PostFormBuilder postB = OkHttpUtils.post();
        Iterator<String> iterator = paraJSon.keys();
        while (iterator.hasNext()){
            try {
                String key=iterator.next();

                // getString returns each stored value as text for the form field.
                postB.addParams(key,paraJSon.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        postB.url(url)
                .build()
                .execute(callback);

    }
}
