/*
 * Finds the phone's location and turns it into the temperature and icon for the main screen.
 * startLocating first tries the last known fix of each enabled provider; if none has one, it
 * subscribes to the first enabled provider on the main looper, and the first update ends that
 * subscription before asking for weather. requestWeather calls the weather API with the
 * coordinates and builds a ShowWeather from the first day of a successful answer. The locating
 * flag records whether updates are active, so removeUpdates runs only once. A listener that is
 * still null when the answer arrives drops the result.
 */
package cn.dradanor.utils.weatherhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import app.common.util.UnitConverter;
import app.weather.api.ApiClient;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.http.bean.ZxhdWeatherBean;

import java.util.List;

/**
 * Today's weather for the main screen: finds the phone's location (the last known one, else the
 * next fix), asks the weather server for that place and hands the listener the temperature, its
 * unit and the weather icon. Locating needs the location permission that V2MainActivity asks for.
 */
public class WeatherHelper {
    private static final String TAG = "WeatherHelper";
    private final Context context;
    private final LocationManager locationManager;
    private OnShowWeatherListener listener;
    private boolean locating;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stopping before the request makes one subscription deliver a single weather request.
            stopLocating();
            requestWeather(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public WeatherHelper(Context context) {
        // Holding the application context rather than the caller's keeps this helper from holding
        // on to a screen.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public WeatherHelper setShowWeatherListener(OnShowWeatherListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("MissingPermission")
    public void startLocating() {
        try {
            // getProviders(true) lists only enabled providers; if there are none, nothing is
            // requested and no weather is delivered.
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    requestWeather(last);
                    return;
                }
            }
            // This branch is reached only when no provider had a last fix. A time and distance of
            // 0 ask for updates as often as possible, but the first update ends them.
            if (!providers.isEmpty()) {
                locating = true;
                locationManager.requestLocationUpdates(providers.get(0), 0, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // The location calls throw this when the permission is missing; the helper then
            // delivers nothing.
            Log.i(TAG, "startLocating(), no location permission");
        }
    }

    public void stopLocating() {
        // The flag makes repeated calls harmless and skips removeUpdates when no updates were
        // requested.
        if (locating) {
            locating = false;
            locationManager.removeUpdates(locationListener);
        }
    }

    private void requestWeather(Location location) {
        ApiClient.getWeatherByCoords(location.getLatitude(), location.getLongitude(), new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean weatherBean) {
                // A missing level of the answer, an empty day list or no listener each end the
                // callback here without a result.
                if (weatherBean.getData() == null || weatherBean.getData().getDailyWeatherList() == null
                        || weatherBean.getData().getDailyWeatherList().isEmpty() || listener == null) {
                    return;
                }
                ZxhdWeatherBean.DataBean.DailyWeatherListBean today = weatherBean.getData().getDailyWeatherList().get(0);
                ShowWeather weather = new ShowWeather();
                // The day temperature goes through UnitConverter, so it follows the user's unit;
                // the time field holds that unit's text.
                weather.temperature = UnitConverter.getTemperatureInt(today.getTempDay()) + "";
                weather.time = UnitConverter.getTemperatureUnit();
                TypedArray icons = context.getResources().obtainTypedArray(R.array.weather_icon_array_8762);
                // An entry that is not a resource falls back to weather0.
                weather.icon = icons.getResourceId(iconIndex(today.getWeather_main()), R.drawable.weather0);
                // The TypedArray must be recycled, and only after the last read from it.
                icons.recycle();
                listener.onShowWeather(weather);
            }

            @Override
            public void onFailure(String error) {
                Log.i(TAG, "weather request failed: " + error);
            }
        });
    }

    /** The icon of a weather description, matched in the order the weather service uses. */
    private int iconIndex(String weather) {
        // A null description is treated as empty text.
        String text = weather == null ? "" : weather.toLowerCase();
        // The checks run in this order and the first match wins, so text that contains both the
        // cloudy and the rain strings gives 1. The input is lowercased but the resource strings
        // are not. Text that matches none gives 0, the same index as sunny.
        if (text.contains(context.getString(R.string.weather_type_cloudy))) return 1;
        if (text.contains(context.getString(R.string.weather_type_rain))) return 3;
        if (text.contains(context.getString(R.string.weather_type_snow))) return 4;
        if (text.contains(context.getString(R.string.weather_type_sunny))) return 0;
        if (text.contains(context.getString(R.string.weather_type_windy))) return 2;
        return 0;
    }

    public interface OnShowWeatherListener {
        void onShowWeather(ShowWeather weather);
    }

    /** What the home tab shows: the temperature, the text after it (the unit) and the icon. */
    public static class ShowWeather {
        public String temperature;
        /**
         * Filled with the temperature unit text, not a time.
         */
        public String time;
        public int icon;
    }
}
