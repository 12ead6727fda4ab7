/*
 * Returns each HTTP response body as a string, first checking whether its server code should end
 * the session.
 */
package app.common.util;

import android.content.Intent;

import com.jalrarel.main.BTNotificationApplication;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback extends StringCallback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        String networkString = response.body().string();
        try {
            JSONObject object = new JSONObject(networkString);
            // getString throws when the body is not JSON or has no "code" field; the empty catch
            // ignores this, and the body is still returned.
            String code = object.getString("code");
            //code 为 400 时广播强制退出
            if(code.equals("400")){
                // The broadcast is limited to this app's own package.
                Intent intent = new Intent("cn.ralravik.broadcast.FORCE_EXIT");
                intent.setPackage(BTNotificationApplication.getInstance().getPackageName());
                BTNotificationApplication.getInstance().sendBroadcast(intent);
            }
        } catch (JSONException e) {
        }
        return networkString;
    }
}
