/*
 * Retrofit endpoints: one query for update info built from product, customer, language and version
 * parameters, and one file download.
 */
package ota;

import io.reactivex.Observable;

import app.network.ItemList;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface OtaService {
    @GET("SampleApi/app/getAppInfo.do?")
    Observable<ItemList<UpdateInfo>> getAppInfo(@Query("product") String product, @Query("customerId") String customerId, @Query("language") String language, @Query("appVersion") String appVersion, @Query("deviceVersion") String deviceVersion);

    /**
     * Streaming leaves the body unbuffered, so callers read it as it arrives.
     */
    @Streaming
    @GET("k6File/appFile/ublox/mgaonline.ubx")
    Observable<ResponseBody> downloadMgaFile();
}
