package app.ble.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrarel.main.MainServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.dao.BeanStoreRegistry;
import app.dao.GenericDao;
import band.Band;
import band.LinkedBand;

/** J5: over the app's own link, the band's records of each kind end as rows, and what was read is deleted on the band. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
    }

    @Test
    public void eachKindOfRecordEndsAsRows() throws Exception {
        Band band = LinkedBand.link();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));    // the link's first settings go first
        BleCommandManager.getInstance().getCommandProxy().startSync();

        BeanStoreRegistry rows = BeanStoreRegistry.getInstance();
        List<GenericDao<?>> stores = Arrays.asList(rows.getStepStore(), rows.getHeartRateStore(), rows.getBloodPressStore(),
                rows.getOxygenStore(), rows.getRtkSleepStore(), rows.getWorkoutDataStore());
        // the band answers one request at a time, in the order they were made
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && (stores.stream().anyMatch(s -> s.queryAll().isEmpty())
                || band.frames().stream().noneMatch(f -> f[0] == Band.HEALTH && f[2] == 0x30))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (GenericDao<?> store : stores) {
            assertFalse(store.toString(), store.queryAll().isEmpty());
        }
        assertTrue(band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH && f[2] == 0x30));
        MainServiceHost.drain(band);
    }
}
