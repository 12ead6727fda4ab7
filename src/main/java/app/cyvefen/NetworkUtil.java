/*
 * Reports whether the device has a usable network by reading NetworkInfo for the active network,
 * through getActiveNetwork on API 23 and later and getActiveNetworkInfo before that.
 */
package app.cyvefen;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresPermission;

/**
 * 检测网络是否可用
 */
public class NetworkUtil {

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            if(Build.VERSION.SDK_INT>=23) {
                networkInfo = connectivityManager.getNetworkInfo(connectivityManager.
                        getActiveNetwork());
            }else{
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        }

        // False when the service or the NetworkInfo is null, or when isAvailable reports false.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
