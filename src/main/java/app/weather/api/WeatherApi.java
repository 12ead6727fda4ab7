/*
 * Declares HTTP endpoints for weather forecasts, city lookup, a key fetch, and watch firmware and
 * watch face queries, which Retrofit turns into calls that emit parsed beans. Each method maps one
 * path plus query, path or body parameters. No request is sent until a caller subscribes to the
 * returned Observable.
 */
package app.weather.api;

import com.mirodex.qdfitpro.http.bean.HeCityIdBean;
import com.mirodex.qdfitpro.http.bean.ZXHDCityBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762WatchFaceListBean;
import com.mirodex.qdfitpro.http.bean.ZxhdWeatherBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service whose calls return Observable. All endpoints except downloadFile send the same
 * fixed Authorization header. downloadFile streams the body unbuffered to a caller-given URL.
 */
public interface WeatherApi {

    //天气相关
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/forecast/")
    Observable<ZxhdWeatherBean> getForecastByCoords(@Query("lat")double lat, @Query("lng")double lng);

    /**
     * The city id goes into the URL path, unlike getForecast, which sends it as the cityid query
     * parameter.
     */
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/forecast/{city}")
    Observable<ZxhdWeatherBean> getForecastByPath(@Path("city")String cityId);

    /**
     * The key is sent as a query parameter in addition to the Authorization header.
     */
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/v2/city/lookup/")
    Observable<ZXHDCityBean> lookupCity(@Query("key")String key, @Query("location")String location, @Query("lang")String lang);

    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/heforecast/")
    Observable<ZxhdWeatherBean> getWeatherByLocation(@Query("location")String location);

    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/qweather/cityid/")
    Observable<HeCityIdBean> getCityId(@Query("location")String locationId);

    /**
     * Takes no parameters and reuses the HeCityIdBean response type of getCityId.
     */
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/key")
    Observable<HeCityIdBean> fetchKey();

    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/qweather/forecast/")
    Observable<ZxhdWeatherBean> getForecast(@Query("cityid")String cityId);


    /**
     * Same cityid query and bean type as getForecast, but under the free path.
     */
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @GET("/weather/qweather/free/forecast/")
    Observable<ZxhdWeatherBean> getFreeForecast(@Query("cityid")String cityId);

    /**
     * The caller builds the RequestBody, so the body's content type and encoding are set there,
     * not by this interface.
     */
    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @POST("/watchapi/v1/watch/fota/query")
    Observable<Zxhd8762FotaInfoBean> queryFotaInfo(@Body RequestBody requestBody);

    @Headers({"Authorization: Bearer YOUR_API_TOKEN"})
    @POST("/watchapi/v1/watch/face/query")
    Observable<Zxhd8762WatchFaceListBean> queryWatchFaces(@Body RequestBody requestBody);

    //---------------------Other-----------------------
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);
}
