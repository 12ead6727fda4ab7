/*
 * Writes a version-1 SQLite file by hand, with one row and a column the schema has dropped, then
 * opens it through DbUpgradeHelper and a greenDAO session. The test checks that the row keeps its
 * values in the columns both schemas share, that the newer calorie column reads as zero, and that
 * a table the old file lacked now exists empty.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.gen.DaoMaster;
import com.mirodex.qdfitpro.bean.greendao.gen.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Opening a store of the first schema upgrades it through MigrationHelper and keeps its rows. */
@RunWith(RobolectricTestRunner.class)
public class DbUpgradeHelperTest {

    @Test
    public void upgradeKeepsTheRowsOfColumnsThatStillExist() {
        // The Robolectric application gives getDatabasePath a location inside the test sandbox, so
        // the helper later opens this same file by name.
        Context context = RuntimeEnvironment.getApplication();
        // a version-1 store: STEP_BEAN without DAY_CALORIES, with a column the schema has dropped
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old_store"), null);
        old.execSQL("CREATE TABLE STEP_BEAN (_id INTEGER PRIMARY KEY, TIME TEXT, YEAR INTEGER NOT NULL,"
                + " MONTH INTEGER NOT NULL, DAY INTEGER NOT NULL, HOUR INTEGER NOT NULL, MINUTE INTEGER NOT NULL,"
                + " DAY_STEP INTEGER NOT NULL, DAY_DISTANCE REAL NOT NULL, GOAL INTEGER)");
        old.execSQL("INSERT INTO STEP_BEAN VALUES (7, '1700000000', 2023, 11, 14, 22, 13, 8123, 5.5, 10000)");
        // Setting the version to 1 makes the open helper take its upgrade path; a file left at
        // version 0 would be treated as new and created, not upgraded.
        old.setVersion(1);
        // The handle is closed so that the helper opens the file exactly as it was written here.
        old.close();

        DbUpgradeHelper helper = new DbUpgradeHelper(context, "old_store", null);
        // The upgrade runs inside getWritableDatabase, so the session only ever sees the upgraded
        // tables.
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();

        List<StepBean> steps = session.getStepBeanDao().loadAll();
        assertEquals(1, steps.size());
        StepBean step = steps.get(0);
        assertEquals(Long.valueOf(7), step.getId());
        assertEquals("1700000000", step.getTime());
        assertEquals(8123, step.getDayStep());
        assertEquals(5.5f, step.getDayDistance(), 0f);
        // The old table had no DAY_CALORIES, so the kept row reads 0 there.
        assertEquals(0f, step.getDayCalories(), 0f);
        // a table that the old store lacked is there, empty
        assertEquals(0, session.getContactsBeanDao().count());
        helper.close();
    }
}
