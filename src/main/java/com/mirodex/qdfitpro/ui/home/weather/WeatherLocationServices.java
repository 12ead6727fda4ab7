/*
 * Gets the device position from AMap and from Google fused location, turns it into a city and a
 * weather forecast through a chain of HTTP lookups with fallbacks, stores the result and pushes it
 * to a BLE device. onStartCommand starts both location sources. Each fix saves the coordinates in
 * DevicePrefs and fires requestCityId and fetchGeoKey side by side. requestCityId tries id-based
 * weather first, then resolveWeather, reverseGeocode, requestWeatherByCityId,
 * requestWeatherByLocation and requestWeatherByCoords, most of them moving to the next step when a
 * reply has no daily list. Every successful branch ends in saveWeather, which stores today's
 * record, posts an EventBus event and hands the daily list to sendWeatherInfo for packing into
 * byte buffers; city, savedCity, latitude and longitude are shared across these asynchronous
 * callbacks.
 */
package com.mirodex.qdfitpro.ui.home.weather;

import app.cyvefen.DevicePrefs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.WeatherBean;
import com.mirodex.qdfitpro.http.bean.HeCityIdBean;
import com.mirodex.qdfitpro.http.bean.ZXHDCityBean;
import com.mirodex.qdfitpro.http.bean.ZxhdWeatherBean;
import com.mirodex.qdfitpro.ui.home.map.service.NotiService;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import app.ble.command.BleCommandManager;
import app.dao.BeanStoreRegistry;
import app.cyvefen.ByteConverter;
import app.cyvefen.NetworkUtil;
import app.holder.IndexedValue;
import app.weather.api.WeatherApi;
import app.weather.api.ApiClient;

import util.log.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import debug.DebugLog;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Runs as a started service whose work is driven by location and network callbacks; results leave
 * only through DevicePrefs, the weather store, EventBus and the BLE command proxy.
 */
public class WeatherLocationServices extends NotiService {

    private static final String TAG = "WeatherLocationServices";
    private LocationManager locationManager;
    private AMapLocationClientOption clientOption;
    /**
     * Coordinates of the fix most recently passed to requestCityId; requestWeatherByQuery falls
     * back to resolveWeather with these fields, not with values of its own.
     */
    private double latitude;
    private double longitude;
    private AMapLocationClient locationClient;
    private Context context;
    /**
     * City reported by the latest AMap fix; while it is null or empty the AMap listener stays
     * registered, so later fixes are processed too.
     */
    private String cityName = "";
    private boolean locationReady = false;
    /**
     * Removes itself on its first fix, so at most one update reaches it per registration.
     */
    LocationListener systemLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.i("andly", "onLocationChanged");
            double lat = location.getLatitude();
            double lnt = location.getLongitude();
            if (locationManager != null) {
                locationManager.removeUpdates(systemLocationListener);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i("andly", "onProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.i("andly", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("andly", "onStatusChanged");
        }
    };
    // google api related
    protected GoogleApiClient googleApiClient;
    protected LocationRequest locationRequest;
    protected Location lastLocation;
    /**
     * Holds "city,country" from the first AMap fix that had a city; cleared on every
     * onStartCommand, and read by resolveWeather only when the map type preference is 0.
     */
    private String savedCity;


    /**
     * Handles each AMap fix: stores the coordinates as floats, starts the key-based city lookup
     * and the city-id weather chain, and detaches itself once a fix carries a non-empty city. The
     * client runs with setOnceLocation(false) and a 2000 ms interval, so fixes without a city
     * repeat both requests about every two seconds until a city arrives.
     */
    AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                //定位成功回调信息，设置相关消息

                cityName = amapLocation.getCity();//城市信息
                Logger.info("WeatherLocationServices", "==LocationService mAMapLocationListener=mCity=" + cityName);
                Logger.info("WeatherLocationServices", "==LocationService mAMapLocationListener=getLatitude=" + amapLocation.getLatitude() + "==" + amapLocation.getLongitude());
                DevicePrefs.setLastLocationLat(context, (float) amapLocation.getLatitude());
                DevicePrefs.setLastLocationLng(context, (float) amapLocation.getLongitude());

                // fetchGeoKey and requestCityId run concurrently and both write the shared city
                // field; whichever callback finishes last decides the name saveWeather falls back
                // to.
                fetchGeoKey(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (cityName == null || cityName.equals("")) {
                    requestCityId(amapLocation.getLatitude(), amapLocation.getLongitude());
                } else {
                    // Set before the city-id request is sent, so resolveWeather can use it if that
                    // lookup yields nothing; a fix with city "X" and country "Y" gives "X,Y".
                    savedCity = amapLocation.getCity() + "," + amapLocation.getCountry();
                    requestCityId(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // Only the listener is unregistered here; the AMap client itself is stopped
                    // later, by stopLocationUpdates.
                    locationClient.unRegisterLocationListener(amapLocationListener);
                }

            }
        }
    };
    /**
     * Turns coordinates into an English locality with the platform Geocoder, asking for a single
     * result. A non-empty locality goes to requestWeatherByCityId. No result, an empty locality or
     * any exception falls through to requestWeatherByLocation, so the chain continues in every
     * case.
     */
    private void reverseGeocode(double latitude, double longitude) {
        try {
            Geocoder gc = new Geocoder(this.context, Locale.ENGLISH);
            List<Address> locationList = gc.getFromLocation( latitude, longitude, 1 );
            if(locationList.size() > 0) {
                String locality = locationList.get(0).getLocality();
                Logger.info("WeatherLocationServices", "=city==" + locality);

                if (locality == null || locality.equals("")) {
                    requestWeatherByLocation(latitude, longitude);
                } else {
                    requestWeatherByCityId(locality, latitude, longitude);
                }
            }else {
                requestWeatherByLocation(latitude, longitude);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestWeatherByLocation(latitude, longitude);
        }
    }
    /**
     * Shuts down both location sources and leaves the foreground state. The outer try covers the
     * AMap stop. The inner try means an exception from the fused-location calls skips the
     * disconnect and stopForeground, and is logged rather than thrown. startAmapLocation calls
     * this first, so a restart begins from stopped sources.
     */
    private void stopLocationUpdates() {
        try {
            if (null != locationClient) {
                locationClient.stopLocation();
            }
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);
                if (googleApiClient.isConnected()) {
                    googleApiClient.disconnect();
                }
                stopForeground(true);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the first fused fix only: after saving the coordinates it calls stopLocationUpdates,
     * which also stops the AMap client, so the first Google fix shuts down both providers.
     */
    com.google.android.gms.location.LocationListener fusedLocationListener = new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            Logger.info("WeatherLocationServices", "=lat==" + lat + "=lng=" + lng);
            DevicePrefs.setLastLocationLat(context, (float) lat);
            DevicePrefs.setLastLocationLng(context, (float) lng);

            requestCityId(lat, lng);
            // requestCityId has already sent its HTTP request, and stopLocationUpdates does not
            // touch ApiClient, so the weather chain goes on after location updates end.
            stopLocationUpdates();
            fetchGeoKey(lat, lng);
        }
    };

    /**
     * Asks the weather API by coordinates. A reply without data, one without a daily list, or a
     * failure moves on to requestWeatherByCoords, the last step of the chain.
     */
    private void requestWeatherByLocation(double latitude, double longitude) {
        Logger.info("WeatherLocationServices", "=postZxhdWeather===latitude==" + latitude + "=longitude=" + longitude);
        ApiClient.getWeather(latitude, longitude, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather==latitude=zxhdWeatherBean==" + zxhdWeatherBean);
                if (zxhdWeatherBean.getData() == null || zxhdWeatherBean.getData().getDailyWeatherList() == null) {
                    requestWeatherByCoords(latitude, longitude);
                } else {
                    saveWeather(zxhdWeatherBean);
                }
            }
            @Override
            public void onFailure(String error) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather===weatherBean==" + error);
                requestWeatherByCoords(latitude, longitude);
            }
        });
    }



    /**
     * Picks the city-name route. With map type 0 and a savedCity from AMap it queries by that
     * "city,country" string; otherwise it reverse-geocodes the coordinates. It is reached from
     * requestCityId and requestWeatherByQuery when their id-based lookups yield nothing.
     */
    private void resolveWeather(double latitude, double longitude) {

        if(DevicePrefs.getMapType(context) == 0) {
            if(!TextUtils.isEmpty(savedCity)) {
                requestWeatherByCityId(savedCity, latitude, longitude);
            }else {
                reverseGeocode(latitude, longitude);
            }
        }else {
            reverseGeocode(latitude, longitude);
        }
    }


    /**
     * Configures AMap for repeated high-accuracy fixes with addresses, fresh WiFi scans, no cache,
     * sensors on and GPS preferred. An existing client is reused, while a new option object is
     * built on every call.
     */
    private void startAmapLocation() {
        Log.d(TAG, "start location!!");
        stopLocationUpdates();

        if (null == locationClient) {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        clientOption.setNeedAddress(true);
        //设置是否只定位一次
        clientOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        clientOption.setWifiScan(true);
        //设置是否允许模拟位置
        clientOption.setMockEnable(true);
        //关闭缓存机制
        clientOption.setLocationCacheEnable(false);
        //设置定位间隔,单位毫秒
        clientOption.setInterval(2000);
        //设置单次定位返回最新网络定位信息
        clientOption.setOnceLocationLatest(true);
        //设置是否使用传感器
        clientOption.setSensorEnable(true);
        //设置是否优先返回GPS定位结果
        clientOption.setGpsFirst(true);
        //设置GPS优先的超时时间
        clientOption.setGpsFirstTimeout(30 * 60 * 1000);

        // The GPS-first timeout set above is 30 * 60 * 1000 = 1,800,000 ms, which is thirty
        // minutes.
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(amapLocationListener);
        locationClient.startLocation();
    }

    /**
     * Queries by a city string, either a geocoded locality or savedCity. A reply with more than
     * one daily entry is saved. No data, a null list, or a list of zero or one entries retries by
     * coordinates. A failure only logs, so the chain ends there with nothing saved.
     */
    private void requestWeatherByCityId(String cityName, Double latitude, Double longitude) {
        Logger.info("WeatherLocationServices", "=postZxhdWeather==start==" + cityName);
        ApiClient.getWeatherByCityId(cityName, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather===weatherBean==" + zxhdWeatherBean);
                if (zxhdWeatherBean.getData() == null ||
                        zxhdWeatherBean.getData().getDailyWeatherList() == null) {
                    requestWeatherByLocation(latitude, longitude);
                } else {
                    // A one-day reply counts as missing: 1 is not greater than 1, so
                    // requestWeatherByLocation is tried instead.
                    if(zxhdWeatherBean.getData().getDailyWeatherList().size()> 1)
                        saveWeather(zxhdWeatherBean);
                    else {
                        requestWeatherByLocation(latitude, longitude);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather===weatherBean==" + error);
            }
        });
    }

    /**
     * Converts a forecast reply into WeatherBean rows, rounding values to whole numbers kept as
     * strings; a daily temperature of 23.6 becomes "24". Entry 0 also becomes today's record,
     * stamped with the current time in seconds and inserted into the weather store before the
     * EventBus post. Every entry, including entry 0 with its own utcDate, then goes into the list
     * passed to sendWeatherInfo.
     */
    private void saveWeather(ZxhdWeatherBean weatherBean) {
        List<WeatherBean> displayedWeatherList = new ArrayList<>();

        List<ZxhdWeatherBean.DataBean.DailyWeatherListBean> dailyWeatherList = weatherBean.getData().getDailyWeatherList();
        if (dailyWeatherList == null) {
            Logger.warn(TAG, "=dailyWeatherList == null==" + dailyWeatherList);
            return;
        }
        // A missing city name is filled from the shared city field, or else "Unknown", because the
        // code below calls replaceAll on it for every record.
        if (TextUtils.isEmpty(weatherBean.getData().getCity())) {
            Logger.warn(TAG, "=setupWeather == null=City=" + city);
            if (!TextUtils.isEmpty(city)) {
                weatherBean.getData().setCity(city);
            } else {
                weatherBean.getData().setCity("Unknown");
            }
        }
        if (dailyWeatherList.size() > 0) {
            WeatherBean todayWeatherBean = new WeatherBean();

            Calendar rightNow = Calendar.getInstance();
            todayWeatherBean.setUtcTime(rightNow.getTimeInMillis() / 1000);
            todayWeatherBean.setWeatherType(toWeatherType(context,
                    dailyWeatherList.get(0).getWeather_main()));
            todayWeatherBean.setCurrentTemperature("" + Math.round(dailyWeatherList.get(0).getTempDay()));
            todayWeatherBean.setLowTemperature("" + Math.round(dailyWeatherList.get(0).getTempMin()));
            todayWeatherBean.setHightTemperature("" + Math.round(dailyWeatherList.get(0).getTempMax()));
            todayWeatherBean.setHumidity("" + Math.round(dailyWeatherList.get(0).getHumidity()));
            todayWeatherBean.setWind_speed("" + Math.round(dailyWeatherList.get(0).getWind_speed()));
            // Spaces are stripped from the city, so "New York" is stored as "NewYork".
            todayWeatherBean.setAddress(weatherBean.getData().getCity().replaceAll(" ", ""));
            Logger.info("WeatherLocationServices", "=setupWeather===weatherBean==" + todayWeatherBean);
            BeanStoreRegistry.getInstance().getWeatherStore().insert(todayWeatherBean);

            // Posted only when the list had at least one entry; the event carries an IndexedValue,
            // not the weather data itself.
            EventBus.getDefault().post(new IndexedValue<>(11128));

        }


        // An empty list skips this loop as well, yet sendWeatherInfo still runs and receives an
        // empty list.
        for (int i = 0; i < dailyWeatherList.size(); i++) {
            WeatherBean weatherBean2 = new WeatherBean();
            weatherBean2.setAddress(weatherBean.getData().getCity().replaceAll(" ", ""));
            weatherBean2.setCurrentTemperature("" + Math.round(dailyWeatherList.get(i).getTempDay()));
            weatherBean2.setLowTemperature("" + Math.round(dailyWeatherList.get(i).getTempMin()));
            weatherBean2.setHightTemperature("" + Math.round(dailyWeatherList.get(i).getTempMax()));
            weatherBean2.setUtcTime(dailyWeatherList.get(i).getUtcDate());
            weatherBean2.setWeatherType(toWeatherType(context,
                    dailyWeatherList.get(i).getWeather_main()));
            weatherBean2.setHumidity("" + Math.round(dailyWeatherList.get(i).getHumidity()));
            weatherBean2.setWind_speed("" + Math.round(dailyWeatherList.get(i).getWind_speed()));
            displayedWeatherList.add(weatherBean2);

        }
        sendWeatherInfo(displayedWeatherList);

    }

    /**
     * Last fallback. It saves the reply when it has data and a daily list; otherwise, and on
     * failure, it stops with only a log line.
     */
    private void requestWeatherByCoords(double latitude, double longitude) {
        Logger.info("WeatherLocationServices", "=postZxhdWeather===latitude==" + latitude
                + "=longitude=" + longitude);
        ApiClient.getWeatherByCoords(latitude, longitude, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather==latitude=zxhdWeatherBean==" + zxhdWeatherBean);
                if (zxhdWeatherBean.getData() != null &&
                        zxhdWeatherBean.getData().getDailyWeatherList() != null) {
                    saveWeather(zxhdWeatherBean);
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather===weatherBean==" + error);
            }
        });
    }


    /**
     * Starts both providers together. The map type preference is only logged here, so AMap and
     * Google both run regardless of it, and fixes from either one drive the weather chain.
     */
    private void startLocation() {

        Logger.info("WeatherLocationServices", "===MapFactory.isUserGoogle()=" + DevicePrefs.getMapType(context));
        startAmapLocation();
        initGoogleClient();
    }


    /**
     * Fetches a geo key list on an IO thread and, on the main thread, passes the first key to
     * lookupCityByKey. An empty key list or any error ends silently. This path only refreshes the
     * city name and never requests weather.
     */
    private void fetchGeoKey(Double latitude, Double longitude) {
        Logger.info("getGeoapiByLocation", "getGeoapiByLocation");
        ApiClient.createWeatherRetrofit().create(WeatherApi.class).fetchKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeCityIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HeCityIdBean heCityIdBean) {
                        Logger.info("getGeoapiByLocation", heCityIdBean.toString());

                        ArrayList<String> geoKeyList = heCityIdBean.getData().getGeoKeyList();
                        if (geoKeyList.size() > 0) {
                            String key = geoKeyList.get(0);
                            lookupCityByKey(latitude, longitude, key);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Stores the coordinates in the fields first, because requestWeatherByQuery later falls back
     * on them. A reply with data sets the shared city from adm2, or from adm1 when adm2 is empty,
     * and saves it; when both are empty, city keeps its previous value and that value is saved
     * again. A non-empty id goes to requestWeatherByName. No data, an empty id or a failure drops
     * to resolveWeather.
     */
    private void requestCityId(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        ApiClient.getCityId(latitude, longitude, new ApiClient.CityIdCallback() {
            @Override
            public void onSuccess(HeCityIdBean cityIdBean) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather==latitude=cityIdBean=="
                        + (cityIdBean.getData() != null ? cityIdBean.getData().getId() : null));
                // A reply with no data at all skips the city update and goes straight to the
                // name-based route.
                if (cityIdBean.getData() == null) {
                    resolveWeather(latitude, longitude);
                } else {
                    if (!TextUtils.isEmpty(cityIdBean.getData().getAdm2())) {
                        city = cityIdBean.getData().getAdm2();
                    } else if (!TextUtils.isEmpty(cityIdBean.getData().getAdm1())) {
                        city = cityIdBean.getData().getAdm1();
                    }
                    DevicePrefs.setLastLocationCity(context, city);

                    if (TextUtils.isEmpty(cityIdBean.getData().getId())) {
                        resolveWeather(latitude, longitude);
                    } else {
                        requestWeatherByName(cityIdBean.getData().getId());
                    }

                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info("WeatherLocationServices", "=postZxhdWeather===weatherBean==" + error);
                resolveWeather(latitude, longitude);
            }
        });
    }

    /**
     * Last resolved city or region name, written by requestCityId and lookupCityByKey and used by
     * saveWeather when a reply has no city.
     */
    private String city = "";

    /**
     * Packs the list into two buffers for the BLE proxy. currentData is 16 bytes: six date and
     * time bytes, then current temperature, high, low, weather code, wind speed, humidity and four
     * 0xFF bytes. Days 1 to 6 use the same ten weather bytes each in forecastData. The
     * concatenation of both buffers is sent as the data, with currentData as the first argument.
     */
    private void sendWeatherInfo(List<WeatherBean> datas) {
        Logger.info("BleData","WeatherLocationServices sendWeatherInfo====="+datas.size());
        int currentIndex = 0;
        int forecastIndex = -1;
        byte currentData[] = new byte[16];
        byte forecastData[] = new byte[6 * 10];
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 sends 1 for January through 12 for December. The
        // year is sent as its offset from 2000 so it fits in one byte.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        if (datas.size() > 0) {
            int weatherCode = datas.get(0).getWeatherType();
            String currentTermp = datas.get(0).getCurrentTemperature();
            String lowTermp = datas.get(0).getLowTemperature();
            String hightTermp = datas.get(0).getHightTemperature();
            String humidity = datas.get(0).getHumidity();
            String Wind_speed = datas.get(0).getWind_speed();
            currentData[currentIndex++] = (byte) (year-2000);
            currentData[currentIndex++] = (byte) month;
            currentData[currentIndex++] = (byte) day;
            currentData[currentIndex++] = (byte) hour;
            currentData[currentIndex++] = (byte) minute;
            currentData[currentIndex++] = (byte) second;

            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=year=" + (year - 2000));
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=month=" + month);
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=day=" + day);
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=hour=" + hour);
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=minute=" + minute);
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=second=" + second);

            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=currentTemperature=" + currentTermp);
            Logger.info("qslweather", "BleData WeatherLocationServices currentIndex=hightTemperature=" + hightTermp);
            DebugLog.log("qslweather", "BleData WeatherLocationServices currentIndex=lowTemperature=" + lowTermp);
            DebugLog.log("qslweather", "BleData WeatherLocationServices currentIndex=humidity=" + humidity);
            DebugLog.log("qslweather", "BleData WeatherLocationServices currentIndex=Wind_speed=" + Wind_speed);

            // The strings come from Math.round in saveWeather, so parseInt sees whole-number text.
            // The byte cast keeps the low 8 bits: -3 becomes 0xFD, and 300 would become 44.
            currentData[currentIndex++] = (byte) Integer.parseInt(currentTermp);
            currentData[currentIndex++] = (byte) Integer.parseInt(hightTermp);
            currentData[currentIndex++] = (byte) Integer.parseInt(lowTermp);
            currentData[currentIndex++] = (byte) weatherCode;
            currentData[currentIndex++] = (byte) Integer.parseInt(Wind_speed);
            currentData[currentIndex++] = (byte) Integer.parseInt(humidity);
            // The four trailing 0xFF bytes fill the block to 16: 6 date bytes, plus 6 weather
            // bytes, plus 4.
            currentData[currentIndex++] = (byte) 0xFF;
            currentData[currentIndex++] = (byte) 0xFF;
            currentData[currentIndex++] = (byte) 0xFF;
            currentData[currentIndex++] = (byte) 0xFF;

            // Entries 1 through 6 are read when present; days the list lacks stay zero-filled.
            // Entry 0 is the current block.
            for (int i = 1; i <= 6 && i < datas.size(); i++) {
                int weatherCode2 = datas.get(i).getWeatherType();
                String currentTermp2 = datas.get(i).getCurrentTemperature();
                String lowTermp2 = datas.get(i).getLowTemperature();
                String hightTermp2 = datas.get(i).getHightTemperature();
                String humidity2 = datas.get(i).getHumidity();
                String Wind_speed2 = datas.get(i).getWind_speed();
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=start=");
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=weatherType=" + weatherCode2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=currentTemperature=" + currentTermp2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=lowTemperature=" + lowTermp2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=hightTemperature=" + hightTermp2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=humidity=" + humidity2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=Wind_speed=" + Wind_speed2);
                DebugLog.log("qslweather", "BleData WeatherLocationServices forecast=end=");

                // forecastIndex starts at -1 and is pre-incremented, so the first write lands at 0
                // and, with six forecast days, the last at 59, exactly filling forecastData.
                forecastData[++forecastIndex] = (byte) Integer.parseInt(currentTermp2);
                forecastData[++forecastIndex] = (byte) Integer.parseInt(hightTermp2);
                forecastData[++forecastIndex] = (byte) Integer.parseInt(lowTermp2);
                forecastData[++forecastIndex] = (byte) weatherCode2;
                forecastData[++forecastIndex] = (byte) Integer.parseInt(Wind_speed2);
                forecastData[++forecastIndex] = (byte) Integer.parseInt(humidity2);
                forecastData[++forecastIndex] = (byte) 0xFF;
                forecastData[++forecastIndex] = (byte) 0xFF;
                forecastData[++forecastIndex] = (byte) 0xFF;
                forecastData[++forecastIndex] = (byte) 0xFF;

            }
        }
        // With no entries, both buffers are still sent, holding only the zero bytes they were
        // created with.
        byte[] response = ByteConverter.concat(currentData, forecastData);
        BleCommandManager.getInstance().getCommandProxy().sendHeaderAndData(currentData, response);
    }

    /**
     * Maps a weather description to a device code by substring match against localized string
     * resources, testing cloudy, rain, snow, sunny and windy in that order, so the first match
     * wins. A description containing both the cloudy and the rain text yields the cloudy code.
     * Only the description is lowercased, so a resource with capitals never matches. Protocol mode
     * 3 uses BleConstants codes; other modes use 1, 3, 4, 0 and 2. Anything unmatched becomes the
     * sunny code or 0.
     */
    private int toWeatherType(Context context, String weather) {
        if (BleCommandManager.getInstance().getProtocolMode() == 3) {
            if (weather.toLowerCase().contains(context.getString(R.string.weather_type_cloudy))) { // 多云
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_CLOUDY_DAY.getCode());

            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_rain))) { // 雨
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_RAINNY_DAY.getCode());

            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_snow))) { // 雪
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_SNOW_DAY.getCode());

            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_sunny))) { // 晴天
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_SUNNY_DAY.getCode());

            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_windy))) { // 大风
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_BIG_WIND_DAY.getCode());

            } else {
                return ByteConverter.byteToInt(BleConstants.WEATHER_TYPE.WEATHER_SUNNY_DAY.getCode());
            }
        } else {
            if (weather.toLowerCase().contains(context.getString(R.string.weather_type_cloudy))) { // 多云
                return 1;
            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_rain))) { // 雨
                return 3;
            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_snow))) { // 雪
                return 4;
            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_sunny))) { // 晴天
                return 0;
            } else if (weather.toLowerCase().contains(context.getString(R.string.weather_type_windy))) { // 大风
                return 2;
            } else {
                return 0;
            }
        }
    }

    /**
     * Looks up the city for a geo key. The position is sent as "longitude,latitude", so lat 31.2
     * and lng 121.5 give "121.5,31.2". The language is "zh" when the device language preference is
     * 0 and "en" otherwise. The first result sets the shared city from adm2, adm1 or name, in that
     * order, saves it and asks the BLE proxy to sync the location. Empty results and errors are
     * ignored.
     */
    public void lookupCityByKey(Double latitude, Double longitude, String geokey) {
        int languageType = DevicePrefs.getDeviceLanguage(context);

        ApiClient.createGeoRetrofit().create(WeatherApi.class)
                .lookupCity(geokey, longitude + "," + latitude, languageType == 0 ? "zh" : "en")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZXHDCityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZXHDCityBean zxhdCityBean) {

                        ArrayList<ZXHDCityBean.DataBean> cityLists = zxhdCityBean.getLocation();
                        if (cityLists != null && cityLists.size() > 0) {
                            ZXHDCityBean.DataBean cityBean = cityLists.get(0);
                            if (!TextUtils.isEmpty(cityBean.getAdm2())) {
                                city = cityBean.getAdm2();
                            } else if (!TextUtils.isEmpty(cityBean.getAdm1())) {
                                city = cityBean.getAdm1();
                            } else if (!TextUtils.isEmpty(cityBean.getName())) {
                                city = cityBean.getName();
                            }

                            DevicePrefs.setLastLocationCity(context, city);
                            BleCommandManager.getInstance().getCommandProxy()
                                    .syncLocation(context);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds and connects a Google API client only when fine or coarse location is granted;
     * otherwise it returns and googleApiClient keeps whatever it held. The request asks for
     * high-accuracy updates every 10 s, at most every 5 s. Connecting is asynchronous, so updates
     * start only in onConnected.
     */
    protected synchronized void initGoogleClient() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.info("WeatherLocationServices", "=checkSelfPermission=failed=");
            return;
        }

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();

        // Create the LocationRequest object
        locationRequest = new LocationRequest();
        // Use high accuracy
        locationRequest.setInterval(10 * 1000); // Update location every 10 seconds
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient.connect();
    }


    /**
     * On connect, fetches the last known location only while lastLocation is null, so it is cached
     * once, then requests fused updates. An exception here is logged, and no updates start.
     */
    GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(@Nullable Bundle bundle) {

            try {
                if (lastLocation == null) {
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                }
                requestFusedLocation();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };
    /**
     * Only logs the error code with no retry, which leaves AMap as the only location source.
     */
    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult result) {
            Logger.info("WeatherLocationServices", "> Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());

        }
    };

    /**
     * Registers fusedLocationListener with the Google client; it is called only from onConnected,
     * after the client has connected.
     */
    @SuppressLint("MissingPermission")
    protected void requestFusedLocation() {

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                locationRequest, fusedLocationListener);

    }

    /**
     * Keeps this service as the context used by the callbacks and DevicePrefs; with no network the
     * service stops itself at once.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //检查网络是否开启.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            this.stopSelf();

        }

    }

    /**
     * Stops both location sources so that neither provider keeps delivering fixes after the
     * service ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    /**
     * Each start clears savedCity so a city from an earlier run is not reused, then starts both
     * providers; START_STICKY asks the system to recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.info(TAG, "service start!");
        savedCity = "";
        startLocation();

        return START_STICKY;
    }

    /**
     * Requests weather by the id that requestCityId obtained, which arrives here in the cityName
     * parameter. No data, no daily list or a failure passes the same value to
     * requestWeatherByQuery.
     */
    private void requestWeatherByName(String cityName) {
        ApiClient.getWeatherByName(cityName, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                if (zxhdWeatherBean.getData() == null ||
                        zxhdWeatherBean.getData().getDailyWeatherList() == null) {
                    requestWeatherByQuery(cityName);
                } else {

                    saveWeather(zxhdWeatherBean);

                }
            }

            @Override
            public void onFailure(String error) {
                requestWeatherByQuery(cityName);
            }
        });
    }

    /**
     * Second id-based attempt. On empty data or failure it falls back to resolveWeather with the
     * coordinates stored by requestCityId.
     */
    private void requestWeatherByQuery(String cityId) {
        ApiClient.getWeatherByQuery(cityId, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                if (zxhdWeatherBean.getData() == null ||
                        zxhdWeatherBean.getData().getDailyWeatherList() == null) {
                    resolveWeather(latitude, longitude);
                } else {
                    Logger.info(TAG, "=getZxhdQWeather===latitude==" + zxhdWeatherBean);
                    saveWeather(zxhdWeatherBean);
                }
            }

            @Override
            public void onFailure(String error) {
                resolveWeather(latitude, longitude);
            }
        });
    }

}
