package weather;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.http.bean.ZxhdWeatherBean;

import java.util.ArrayList;
import java.util.List;

import app.weather.api.ApiClient;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.proxy.CEProxyManager;

/**
 * BlueToothService's weather sender: asks the weather server for the forecast of a place given as
 * "longitude,latitude" and sends its first three days to the band over the K6 proxy (type, low,
 * high, pressure). A place that is no coordinates ("auto_ip", before the first location fix) sends
 * nothing.
 */
public class WeatherSender {

    public void sendWeather(String location) {
        String[] parts = location.split(",");
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(parts[0]);
            latitude = Double.parseDouble(parts[1]);
        } catch (RuntimeException e) {
            Log.e("WeatherSender", "no place for the weather: " + location);
            return;
        }
        ApiClient.getWeatherByCoords(latitude, longitude, new ApiClient.WeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean weatherBean) {
                if (weatherBean.getData() != null && weatherBean.getData().getDailyWeatherList() != null) {
                    send(weatherBean.getData().getDailyWeatherList());
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("WeatherSender", "weather: " + error);
            }
        });
    }

    private void send(List<ZxhdWeatherBean.DataBean.DailyWeatherListBean> days) {
        Context context = BTNotificationApplication.getInstance();
        ArrayList<K6_SendWeatherStruct.K6WeatherInfoItem> items = new ArrayList<>();
        for (int i = 0; i < days.size() && i < 3; i++) {
            ZxhdWeatherBean.DataBean.DailyWeatherListBean day = days.get(i);
            items.add(new K6_SendWeatherStruct.K6WeatherInfoItem(toWeatherType(context, day.getWeather_main()),
                    (int) Math.round(day.getTempMin()), (int) Math.round(day.getTempMax()),
                    day.getPressure() == null ? 0 : day.getPressure()));
        }
        if (CEProxyManager.getInstance() != null && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
            CEProxyManager.getInstance().getK6Proxy().getSender().sendWeather(
                    new K6_SendWeatherStruct((int) (System.currentTimeMillis() / 1000), items));
        }
    }

    /** The band's weather codes, as the home weather gives them: cloudy 1, rain 3, snow 4, windy 2, else sunny 0. */
    private static int toWeatherType(Context context, String weather) {
        String text = weather == null ? "" : weather.toLowerCase();
        if (text.contains(context.getString(R.string.weather_type_cloudy))) {
            return 1;
        } else if (text.contains(context.getString(R.string.weather_type_rain))) {
            return 3;
        } else if (text.contains(context.getString(R.string.weather_type_snow))) {
            return 4;
        } else if (text.contains(context.getString(R.string.weather_type_windy))) {
            return 2;
        }
        return 0;
    }
}
