/*
 * Drives the weather flow from a home-tab pull to the band under Robolectric. It starts the fake
 * app server and the home host, grants location and Bluetooth permissions and enables GPS, then
 * pulls. It picks the weather service's intent out of the started-service queue, runs the service
 * with it and feeds it a fix near London. It waits until the band has both a live-weather frame
 * and a location frame with a filled name. Then it checks the stored weather row, those frames'
 * bytes and the home tab's weather text.
 */
package com.mirodex.qdfitpro.ui.home.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.WeatherBean;
import com.mirodex.qdfitpro.ui.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.dao.BeanStoreRegistry;
import band.Band;
import server.AppServer;

/** J16: a pull on the home tab starts the weather service; the phone's place gives city and forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLocationServicesTest {

    @Test
    public void theWeatherOfThePhonesPlaceIsSavedSentToTheBandAndShown() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        HomeHost host = HomeHost.start();
        // Granted after the host starts but before the pull, so the service started by the pull
        // finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // The fix simulated below comes from GPS_PROVIDER, so that provider is switched on first.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        host.pull();
        HomeHost.await(() -> true);
        Intent started;
        // The pull may start other services as well; their intents are skipped. If the queue runs
        // out first, getNextStartedService returns null and the loop fails with a
        // NullPointerException.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!WeatherLocationServices.class.getName().equals(started.getComponent().getClassName()));
        // Runs the service as the system would, with the captured intent, flags 0 and start id 1.
        Robolectric.buildService(WeatherLocationServices.class, started).create().startCommand(0, 1);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.51);
        london.setLongitude(-0.13);
        // Stamped with the current time so the fix is not older than the moment of the test.
        london.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(london);

        // the link sent the band an empty location first
        HomeHost.await(() -> {
            byte[] location = host.band.received(Band.SET_CONFIG, 0x20);
            // Because the first location frame was empty, a non-zero byte at index 10, where the
            // name starts, marks the later, filled one.
            return host.band.received(Band.NOTIFY_COMMAND, 0x04) != null && location != null && location[10] != 0;
        });
        // loadAll can hold rows from earlier saves, so the last row is the one checked.
        List<WeatherBean> saved = BeanStoreRegistry.getInstance().getWeatherStore().loadAll();
        assertEquals("14", saved.get(saved.size() - 1).getCurrentTemperature());
        assertEquals("London", saved.get(saved.size() - 1).getAddress());
        // today's temperature in the band's live weather, the city in its location
        assertEquals(14, host.band.received(Band.NOTIFY_COMMAND, 0x04)[6]);
        // copyOfRange takes bytes 10 to 31, 22 in all; startsWith allows for padding after the
        // name.
        assertTrue(new String(Arrays.copyOfRange(host.band.received(Band.SET_CONFIG, 0x20), 10, 32), StandardCharsets.UTF_8).startsWith("Greater London"));
        // The tab's text changes after the band frames arrive, so it is awaited rather than
        // asserted at once.
        HomeHost.await(() -> ((TextView) host.home.findViewById(R.id.tv_weather)).getText().toString().startsWith("14"));
    }
}
