/*
 * Wraps the app's HTTP calls for weather lookup, city-id lookup, watch-face listing,
 * firmware-update queries and file download, using Retrofit with RxJava 2 observables over OkHttp.
 * Each public request method builds a new Retrofit from one of the create*Retrofit factories,
 * which in turn builds a new OkHttpClient, so no connection pool is shared between calls. Requests
 * subscribe on the io scheduler. Results reach the caller through the nested callback interfaces
 * on the Android main thread, except downloadFile, which writes the body to disk on io. Only the
 * download, watch-face and firmware methods register their subscriptions in a caller-supplied
 * CompositeDisposable, which disposeSubscription can then tear down.
 */
package app.weather.api;

import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.common.util.PreferenceStore;
import util.log.Logger;
import app.network.BodyResponseBody;
import app.network.DownloadResponseBody;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirodex.qdfitpro.http.bean.HeCityIdBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762WatchFaceListBean;
import com.mirodex.qdfitpro.http.bean.ZxhdWeatherBean;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ApiClient {
    /**
     * 下载文件
     *
     * @param context 上下文
     * @param url 文件下载的地址
     * @param file 下载后的保存文件
     * @param transferSession rxjava订阅管理
     */
    public static void downloadFile(Context context, String url, File file, CompositeDisposable transferSession) {
        // The body Retrofit has no Gson converter and wraps each response in DownloadResponseBody,
        // so the raw stream reaches the file writer instead of being parsed.
        Retrofit retrofit = createBodyRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        // Both subscribeOn and observeOn use io, so mapping to the source and writing the file
        // stay off the main thread; the response must not be read on the UI thread.
        apiService.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) {
                        return responseBody.source();
                    }
                })
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        transferSession.add(d);
                    }

                    // Writes the whole stream to the target file; if writing throws, the partly
                    // written file is deleted so no truncated file is left behind.
                    @Override
                    public void onNext(BufferedSource bufferedSource) {
                        try {
                            FileUtil.writeSourceToFile(bufferedSource, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }
                    // Disposes the whole shared CompositeDisposable, not just this subscription,
                    // so any other subscription in it is cancelled too. Per RxJava, a disposed
                    // composite also disposes anything added to it later, so the next transfer
                    // needs a fresh one.
                    @Override
                    public void onError(Throwable e) {
                        disposeSubscription(transferSession);
                    }
                    @Override
                    public void onComplete() {
                        disposeSubscription(transferSession);
                    }
        });
    }

    /**
     * 获取表盘列表数据
     * @param context 上下文
     * @param transferSession rxjava订阅管理
     * @param callback 回调
     */
    public static void getWatchFaceList(final Context context, CompositeDisposable transferSession, final ApiClient.WatchFaceCallback callback) {
        // A LinkedHashMap keeps insertion order, so the JSON body lists the fields in the order
        // put here (platform, custom, model, and so on).
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("platform", DevicePrefs.getDevicePlatform(context));
        paramMap.put("custom", DevicePrefs.getDeviceManufacturer(context));
        paramMap.put("model", DevicePrefs.getDeviceModel(context));
        paramMap.put("modelVersion", DevicePrefs.getDeviceInnerId(context));
        paramMap.put("resolution", DevicePrefs.getTrueDeviceResolution(context));
        // watchType is sent as a string built from getDeviceType2, while every other value is
        // passed to Gson as DevicePrefs returns it.
        paramMap.put("watchType", String.valueOf(DevicePrefs.getDeviceType2(context)));
        paramMap.put("version", DevicePrefs.getFwVersion(context));

        // The log line calls DevicePrefs again rather than reading paramMap, so it shows what the
        // getters return at log time.
        Logger.log("get8762WatchFaceList", "platform=" + DevicePrefs.getDevicePlatform(context)
                + " custom=" + DevicePrefs.getDeviceManufacturer(context)
                + " model=" + DevicePrefs.getDeviceModel(context)
                + " modelVersion=" + DevicePrefs.getDeviceInnerId(context)
                + " resolution=" + DevicePrefs.getTrueDeviceResolution(context)
                + " watchType=" + DevicePrefs.getDeviceType(context) + ""
                + " version=" + DevicePrefs.getFwVersion(context));

        // The map keys are plain Strings, so each entry becomes an ordinary JSON property.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // The JSON string is sent as the raw body with an explicit UTF-8 content type, bypassing
        // the Retrofit converter for the request side.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paramMap));

        // The JSON Retrofit uses the logging client, so request and response headers of this call
        // go to the "qslhttp" log tag.
        Retrofit retrofit = createJsonRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        apiService
                .queryWatchFaces(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Zxhd8762WatchFaceListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable lets the caller cancel this request through
                        // disposeSubscription, after which onNext and onError no longer fire.
                        transferSession.add(d);
                    }
                    @Override
                    public void onNext(Zxhd8762WatchFaceListBean watchFaceListBean) {
                        if (callback != null) {
                            callback.onSuccess(watchFaceListBean);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // getMessage() may be null, so callers can receive a null error
                            // string.
                            callback.onFailure(e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Unlike the watch-face and firmware methods, the weather and city-id lookups ignore the
     * Disposable in onSubscribe. Callers cannot cancel them, and the callback fires on the main
     * thread even if its owner has gone away.
     */
    public static void getWeatherByName(String cityName, final ApiClient.WeatherCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        // The city name is handed straight to getFreeForecast; any encoding is left to the
        // WeatherApi declaration.
        apiService.getFreeForecast(cityName)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ZxhdWeatherBean weatherBean) {
                        // The callback is invoked only for a non-null bean whose callback is
                        // non-null; otherwise onNext does nothing and onComplete ends the call
                        // silently.
                        if (weatherBean != null) {
                            if (callback != null) {
                                callback.onSuccess(weatherBean);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    public static void getWeatherByCoords(double latitude, double longitude, final WeatherCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        // Latitude and longitude go through as separate doubles here, unlike getWeather and
        // getCityId, which join them into one longitude-first string.
        apiService.getForecastByCoords(latitude, longitude)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ZxhdWeatherBean weatherBean) {
                        if (weatherBean != null) {
                            if (callback != null) {
                                callback.onSuccess(weatherBean);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 文件下载完毕，释放资源
     *
     * @param transferSession rxjava订阅管理
     */
    public static void disposeSubscription(CompositeDisposable transferSession) {
        if (transferSession != null) {
            // dispose() cancels every subscription currently held and puts the composite in its
            // terminal state; clear() afterwards has nothing left to remove. A null session is
            // ignored, so it is a no-op for callers without one.
            transferSession.dispose();
            transferSession.clear();
        }
    }


    public static void getCityId(double latitude, double longitude, final ApiClient.CityIdCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        // The query value is longitude first, then latitude, with the language suffix appended to
        // the same string. For example, latitude 31.23 and longitude 121.47 give
        // "121.47,31.23&lang=zh".
        apiService.getCityId(longitude + "," + latitude + "&lang=zh")
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<HeCityIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(HeCityIdBean heCityIdBean) {
                            // Only a non-null city-id bean reaches the callback; a null callback
                            // swallows both results and errors.
                            if (heCityIdBean != null) {
                                if (callback != null) {
                                    callback.onSuccess(heCityIdBean);
                                }
                            }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Uses getForecastByPath, so the city id is handed to the endpoint as declared there, not to
     * the getForecast method used by getWeatherByCityId.
     */
    public static void getWeatherByQuery(String cityId, final ApiClient.WeatherCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi api = retrofit.create(WeatherApi.class);
        api
                .getForecastByPath(cityId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ZxhdWeatherBean weatherBean) {
                        if (weatherBean != null) {
                            if (callback != null) {
                                callback.onSuccess(weatherBean);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public static void getWeatherByCityId(String cityId, final ApiClient.WeatherCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        // Same handling as getWeatherByQuery except for the endpoint; both report on the main
        // thread and cannot be cancelled.
        apiService.getForecast(cityId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ZxhdWeatherBean weatherBean) {
                        if (weatherBean != null) {
                            if (callback != null) {
                                callback.onSuccess(weatherBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public static void getWeather(double latitude, double longitude, final ApiClient.WeatherCallback callback) {
        Retrofit retrofit = createWeatherRetrofit();
        WeatherApi api = retrofit.create(WeatherApi.class);
        api
                .getWeatherByLocation(longitude + "," + latitude)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ZxhdWeatherBean weatherBean) {
                        if (weatherBean != null) {
                            if (callback != null) {
                                callback.onSuccess(weatherBean);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 城市查询服务
     */
    public static Retrofit createGeoRetrofit() {
        // The base URL is resolved through PreferenceStore.getServerUrl from the default shown.
        // This factory pairs Gson parsing with the download client, so every response body is
        // wrapped in BodyResponseBody before parsing.
        return new Retrofit.Builder()
                .baseUrl(PreferenceStore.getInstance().getServerUrl("https://geoapi.qweather.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createDownloadClient())
                .build();
    }


    /**
     * 天气服务
     */
    public static Retrofit createWeatherRetrofit() {
        // Each call builds a new Retrofit and a new logging OkHttpClient, so callers that invoke
        // this repeatedly get no connection reuse between calls.
        return new Retrofit.Builder()
                .baseUrl(PreferenceStore.getInstance().getServerUrl("https://www.vendor-api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
    }

    /**
     * 下载文件用的Retrofit
     */
    public static Retrofit createBodyRetrofit() {
        // With no converter factory, services created from this Retrofit can only use the built-in
        // body types such as ResponseBody; a method returning a Gson bean would fail when the
        // service method is created.
        return new Retrofit.Builder()
                .baseUrl(PreferenceStore.getInstance().getServerUrl("https://www.vendor-api.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createBodyClient())
                .build();
    }

    /**
     * 构建网络请求服务（需要超时与日志）
     */
    public static Retrofit createJsonRetrofit() {
        // Configured the same way as createWeatherRetrofit; it is the one used for the JSON POST
        // queries (watch faces and firmware info).
        return new Retrofit.Builder()
                .baseUrl(PreferenceStore.getInstance().getServerUrl("https://www.vendor-api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
    }


    /*okhttp长连接*/
    public static OkHttpClient createLoggingClient() {
        // HEADERS level logs request and response lines plus headers but not bodies, so JSON
        // payloads do not appear in the log.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("qslhttp", "==message=" + message);
            }
        });
        // Adds a keep-alive Connection header to each request. It is registered with
        // addInterceptor, so it runs as an application interceptor despite its log text.
        Interceptor interceptor1 = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Logger.log("qslhttp", "==addNetworkInterceptor=");
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Connection", "keep-alive")
                        .build());
            }
        };
        httpLoggingInterceptor.setLevel(level);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request before the keep-alive header is added, and the logged request headers
        // lack it.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(interceptor1);
        // With retries on connection failure disabled, a failure on a stale or dropped connection
        // reaches onError instead of being retried silently.
        builder.retryOnConnectionFailure(false);
        // Only the connect timeout is changed to 30 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }


    /**
     * Used by createGeoRetrofit. It wraps each response body in BodyResponseBody after the network
     * call returns, so whatever that wrapper does applies before Gson reads the body.
     */
    public static OkHttpClient createDownloadClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //拦截
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new BodyResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }


    /**
     * Used only for file download through createBodyRetrofit; each response body is wrapped in
     * DownloadResponseBody before the raw source is handed to the file writer.
     */
    public static OkHttpClient createBodyClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //拦截
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new DownloadResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }


    /**
     * 天气回调接口
     */
    public interface WeatherCallback {
        void onSuccess(ZxhdWeatherBean weatherBean);
        void onFailure(String error);
    }

    /**
     * 城市ID回调接口
     */
    public interface CityIdCallback {
        void onSuccess(HeCityIdBean cityIdBean);
        void onFailure(String error);
    }


    /**
     * OTA版本回调接口
     */
    public interface FotaCallback {
        void onSuccess(Zxhd8762FotaInfoBean fotaInfoBean);
        void onFailure(String error);
    }

    /**
     * OTA版本信息查询
     *
     * @param context 上下文
     * @param transferSession rxjava订阅管理
     * @param callback 回调
     */
    public static void getFotaInfo(final Context context, CompositeDisposable transferSession, final FotaCallback callback) {
        // Same ordered body as getWatchFaceList, plus testDeviceMac from
        // PreferenceStore.getBlueAddress, so the server also receives the stored Bluetooth
        // address.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("platform", DevicePrefs.getDevicePlatform(context));
        paramMap.put("custom", DevicePrefs.getDeviceManufacturer(context));
        paramMap.put("model", DevicePrefs.getDeviceModel(context));
        paramMap.put("modelVersion", DevicePrefs.getDeviceInnerId(context));
        paramMap.put("resolution", DevicePrefs.getTrueDeviceResolution(context));
        paramMap.put("watchType", String.valueOf(DevicePrefs.getDeviceType2(context)));
        paramMap.put("version", DevicePrefs.getFwVersion(context));
        paramMap.put("testDeviceMac", PreferenceStore.getInstance().getBlueAddress());

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paramMap));

        Retrofit retrofit = createJsonRetrofit();
        WeatherApi apiService = retrofit.create(WeatherApi.class);
        apiService
                .queryFotaInfo(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Zxhd8762FotaInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here makes this request cancellable through
                        // disposeSubscription. If the composite was already disposed, RxJava
                        // disposes this subscription at once and no callback fires.
                        transferSession.add(d);
                    }
                    @Override
                    public void onNext(Zxhd8762FotaInfoBean fotaInfoBean) {
                        if (callback != null) {
                            callback.onSuccess(fotaInfoBean);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 表盘列表回调接口
     */
    public interface WatchFaceCallback {
        void onSuccess(Zxhd8762WatchFaceListBean watchFaceListBean);
        void onFailure(String error);
    }

}
