/*
 * Debug screen for GPS location updates. The location button looks up the LocationManager, fixes
 * the provider to GPS, shows any last known position and registers the listener for updates. The
 * stop button unregisters the listener and drops the manager. The listener only logs fixes and
 * shows toasts, and it re-registers when the provider becomes enabled. onDestroy also unregisters
 * so the listener does not outlive the activity.
 */
package cn.ralravik.debug;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mirodex.qdfitpro.R;

public class TestGpsActivity extends Activity implements View.OnClickListener {
    private static final String TAG = TestGpsActivity.class.getSimpleName();
    private LocationManager locationManager;
    /**
     * Shared by registration and removeUpdates, so the same instance must be used for both.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Toast.makeText(TestGpsActivity.this, "onLocationChanged函数被触发！", Toast.LENGTH_LONG).show();
            Log.i(TAG, "时间：" + location.getTime());
            Log.i(TAG, "经度：" + location.getLongitude());
            Log.i(TAG, "纬度：" + location.getLatitude());
            Log.i(TAG, "海拔：" + location.getAltitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Toast.makeText(TestGpsActivity.this, "onStatusChanged：当前GPS状态为可见状态", Toast.LENGTH_LONG).show();
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Toast.makeText(TestGpsActivity.this, "onStatusChanged:当前GPS状态为服务区外状态", Toast.LENGTH_LONG).show();
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Toast.makeText(TestGpsActivity.this, "onStatusChanged:当前GPS状态为暂停服务状态", Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(TestGpsActivity.this, "onProviderEnabled:方法被触发", Toast.LENGTH_LONG).show();
            // Safe to call here because this listener only receives callbacks after
            // selectGpsProvider has set locationManager and provider.
            requestLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    private Button locationButton;
    private Button stopButton;
    private boolean gpsEnabled;      //gps是否可用标志
    private String provider;         //可用的位置提供器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_gps);
        locationButton = (Button) findViewById(R.id.location_btn);
        locationButton.setOnClickListener(this);
        stopButton = (Button) findViewById(R.id.stop_btn);
        stopButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }


    /**
     * 注册位置监听
     */
    private void requestLocation() {
        // Requires locationManager and provider to be set by selectGpsProvider. The cached fix, if
        // any, is shown at once before live updates arrive.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            Toast.makeText(this, location.getLongitude() + " " + location.getLatitude(),
                    Toast.LENGTH_LONG).show();
        }
        // Updates are asked for at most every 5000 ms with no minimum distance, so each fix is
        // reported whatever the movement.
        locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
    }

    /**
     * 选择GPS位置提供器
     */
    private void selectGpsProvider() {
        //获取位置管理服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The provider is set to GPS whether or not it is enabled; with GPS disabled, fixes only
        // come after onProviderEnabled fires.
        gpsEnabled = locationManager.isProviderEnabled("gps");
        provider = LocationManager.GPS_PROVIDER;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_btn:
                // The manager is fetched again each time, which is needed after stop has set it to
                // null.
                selectGpsProvider();
                requestLocation();
                break;
            case R.id.stop_btn:
                //取消监听，节约资源
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
                // The manager reference is dropped after unregistering. The next location press fetches
                // the manager again.
                locationManager = null;
                break;
            default:
                break;
        }
    }
}
