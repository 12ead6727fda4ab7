/*
 * A Retrofit declaration of a weather query: a GET whose five string arguments become query
 * parameters, with the parsed WeatherResponse emitted through an RxJava Observable.
 */
package app.weather;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {
    /**
     * 按城市与经纬度查询天气
     */
    @GET("yuefit/weather/info.do?")
    Observable<WeatherResponse> getWeather(
            @Query("cid") String cid,
            @Query("lon") String lon,
            @Query("lat") String lat,
            @Query("lang") String lang,
            @Query("city") String city
    );
}
