/*
 * Wraps the AMap location client as a LocationProvider. The constructor configures high-accuracy
 * updates every 5000 ms with sensors enabled, and start and stop switch the client on and off.
 * Before each fix reaches the listener, it is tagged with the current count of satellites used in
 * the GPS fix. requestLocation sets waitingForFix, so the first non-null result stops updates and
 * continuous tracking becomes a one-shot request.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 高德地图的定位(开启定位时间5000ms精度极高)
 */

public class AMapLocationProvider
        extends LocationProvider.BaseLocationProvider
        implements AMapLocationListener
{

    private Context context;
    private LocationManager locationManager;
    private final AMapLocationClient client;//定位客户端
    private final AMapLocationClientOption clientOption;//客户端配置

    public AMapLocationProvider(Context context, LocationProvider.OnLocationChangedListener listener){
        super(listener);
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        client.setLocationListener(this);
        clientOption.setInterval(5 * 1000);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setSensorEnable(true);
        client.setLocationOption(clientOption);
    }

    /** 得到两个经纬度的距离
     */
    public static double calculateDistance(Location from, Location to) {
        // A null start point gives 0 rather than a distance, so the first fix of a sequence adds
        // nothing.
        if (from == null) {//距离默认为0
            return 0;
        }
        return AMapUtils.calculateLineDistance(new LatLng(to.getLatitude(), to.getLongitude()), new LatLng
                (from.getLatitude(), from.getLongitude()));
    }

    @Override
    public double distance(Location from, Location to) {
        return calculateDistance(from, to);
    }

    @Override
    public void start() {
        client.startLocation();//开启定位
    }

    @Override
    public void stop() {
        client.stopLocation();//关闭定位
    }


    @Override
    public void requestLocation() {
        waitingForFix = true;
        start();//开始定位
    }

    @Override
    public void onLocationChanged(AMapLocation location) {//每5秒得到一次位置
        if (location == null) {
            return;
        }
        // Updates stop before the listener is notified, so a one-shot request delivers this fix
        // and then no more.
        if (waitingForFix) {//单次定位得到结果后停止
            waitingForFix = false;
            stop();
        }
        //通知定位信号卫星数量
        int gpsNumber = GpsFixCounter.countFixedSatellites(locationManager);
        notifyLocation(location, gpsNumber);
    }
}
