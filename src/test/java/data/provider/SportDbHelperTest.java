/*
 * Creates a bare database at version 10 under the sport store's file name, then opens it through
 * SportDbHelper so the helper handles it as an older install. The test passes only if a
 * GpsStepInfoPoint table exists in sqlite_master afterwards.
 */
package data.provider;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sport store of an earlier install is brought up to the schema that the workout's step points need. */
@RunWith(RobolectricTestRunner.class)
public class SportDbHelperTest {

    @Test
    public void aVersion10StoreGainsTheStepPointTable() {
        Context context = RuntimeEnvironment.getApplication();
        // The test depends on this being the file SportDbHelper opens; under any other name the
        // helper would start a fresh store and no upgrade would be tested.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("startWist_sport.db"), null);
        // Only the version is written and no tables are created, so the store looks like an empty
        // version-10 install.
        old.setVersion(10);
        old.close();

        // SQLiteOpenHelper runs its upgrade here when the helper's own version is higher than the
        // stored 10.
        SQLiteDatabase db = new SportDbHelper(context).getWritableDatabase();
        try (Cursor table = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"GpsStepInfoPoint"})) {
            // moveToFirst is true only when sqlite_master holds a row with that name.
            assertTrue(table.moveToFirst());
        }
    }
}
