/*
 * Adds identity fields from PreferenceStore to every outgoing OkHttp request. Each request gets
 * token, userId, appName and language headers. Form bodies and other non-JSON bodies are also
 * rebuilt with token and userId appended as form fields. JSON bodies and requests without a body
 * keep their original body.
 */
package app.common.util;

import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        L.logErrorWithTag("rd95", "intercept: TokenInterceptor start");

        //获取request
        Request request = chain.request();
        //获取request的创建者builder
        Request.Builder builder = request.newBuilder();

        builder.addHeader("token", PreferenceStore.getInstance().getToken());
        // The userId header is "-1" when no user is stored.
        builder.addHeader("userId",""+PreferenceStore.getInstance().getUserId());
        builder.addHeader("appName","YueFit");
        builder.addHeader("language",""+ BTNotificationApplication.getSystemLanguage());


        String formbody;
        if(request.body() instanceof FormBody){
            FormBody.Builder b = new FormBody.Builder();
            FormBody formBody =(FormBody)request.body(); //由于拦截器拿到的request并不是子类，所以需要强转一下，否则下一步拿不到值

            //把原来的值添加到新的body里
            for(int i=0;i<formBody.size();i++){
                // Names and values are copied still encoded, so they are not encoded a second
                // time.
                b.addEncoded(formBody.encodedName(i),formBody.encodedValue(i));
            }
            //添加新的字段
            b.add("token",PreferenceStore.getInstance().getToken());

            b.add("userId",""+PreferenceStore.getInstance().getUserId());

            builder.method(request.method(), b.build());

        }else if(request.body() != null && (request.body().contentType() == null || !"json".equals(request.body().contentType().subtype()))){
            //把原来所有的值拿出来
            RequestBody requestBody = request.body();

            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            formbody = buffer.readUtf8();
            L.logError(URLDecoder.decode(formbody, "utf-8"));
            String[] par = formbody.split("&");
            FormBody.Builder b = new FormBody.Builder();
            if(par.length!=0){
                for (String it:par) {
                    // The limit of 2 keeps any later "=" inside the value. A piece with no "=",
                    // such as the lone empty string from an empty body, is dropped.
                    String[] par2 = it.split("=", 2);
                    if(par2.length>1){
                        b.addEncoded(par2[0],par2[1]);
                    }

                }
            }
            b.add("token",PreferenceStore.getInstance().getToken());
            b.add("userId",""+PreferenceStore.getInstance().getUserId());
            builder.method(request.method(), b.build());
        }


        // Proceeds with the rebuilt request; the incoming request object itself is left unchanged.
        return chain.proceed(builder.build());
    }
}
