/*
 * Saves two band sport records with the same 09:00 start through SportDataManager, backed by the
 * SqlContentProvider registered under the authority "CoFitPro". It then reads back the half-hour
 * rows and the day rows for that date. The second save has fewer steps, and the checks require the
 * stored 1200 steps to stay. The day summary for 2023-11-14 must carry the same steps and
 * calories.
 */
package data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sport.DataManagerRegistry;
import app.sport.SportDataManager;

import ce.com.cenewbluesdk.entity.k6.K6_Sport;

import cn.ralravik.data.sql.db_content_provider.SqlContentProvider;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;

import com.jalrarel.main.BTNotificationApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/** A band sport record kept in the old sport store: SportDataManager, the DAOs, SportProviderClient, the CoFitPro provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BTNotificationApplication.class)
public class SportStoreTest {

    /**
     * Start time is stored in whole seconds, so millis / 1000 drops any fraction. Distance 900 and
     * calories 50 are fixed so the queries below can be checked against them.
     */
    private static K6_Sport record(long millis, int steps) {
        K6_Sport sport = new K6_Sport();
        sport.setStartTime((int) (millis / 1000));
        sport.setWalkSteps(steps);
        sport.setDistance(900);
        sport.setCalories(50);
        return sport;
    }

    @Test
    public void aBandRecordIsStoredPerHalfHourAndPerDay() {
        // Creates the provider before any save, so the manager's reads and writes have the
        // "CoFitPro" authority to reach.
        Robolectric.buildContentProvider(SqlContentProvider.class).create("CoFitPro");
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the start is exactly 09:00:00.000 and passes
        // through the seconds conversion in record unchanged.
        c.clear();
        c.set(2023, Calendar.NOVEMBER, 14, 9, 0);
        long halfHour = c.getTimeInMillis();
        // Subtracting nine hours gives local midnight of the same day: 09:00 minus 32,400,000 ms.
        long dayStart = halfHour - 9 * 3600000L;
        SportDataManager manager = DataManagerRegistry.getInstance().getSportManager();

        assertTrue(manager.saveData(record(halfHour, 1200)));
        // a resend of the same half hour with fewer steps leaves the stored record
        assertTrue(manager.saveData(record(halfHour, 1000)));

        // The window runs from midnight to the next midnight, 86,400,000 ms later, and covers the
        // whole day.
        List<DevSport> sports = manager.querySports("1", dayStart, dayStart + 86400000L, "");
        assertEquals(1, sports.size());
        assertEquals(halfHour, sports.get(0).getStartSecs());
        assertEquals(1200, sports.get(0).getWalkSteps());
        assertEquals(900, sports.get(0).getDistance());

        // Start and end are both dayStart, which selects that single day.
        List<DevDaySport> days = manager.queryDaySports("1", dayStart, dayStart, "");
        assertEquals(1, days.size());
        assertEquals("2023-11-14", days.get(0).getSportDay());
        assertEquals(1200, days.get(0).getWalkSteps());
        assertEquals(50, days.get(0).getCalories());
    }
}
