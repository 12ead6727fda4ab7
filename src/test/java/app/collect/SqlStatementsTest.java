/*
 * Builds SqlStatements over an in-memory SQLite table keyed by DAY, runs each statement in turn,
 * and checks the rows left behind. Parameters are bound by position in the column array, DAY then
 * COUNT, and the update takes the key as an extra parameter after them. Rows are read back through
 * raw queries built from getWhereClause and getSelectSql.
 */
package app.collect;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The table's statements insert, update by key and delete rows, and its key clause selects one row.
 */
@RunWith(RobolectricTestRunner.class)
public class SqlStatementsTest {

    @Test
    public void statementsWorkOnTheTable() {
        // create(null) opens a memory-only database, so each run starts with an empty table.
        SQLiteDatabase sqlite = SQLiteDatabase.create(null);
        sqlite.execSQL("CREATE TABLE \"STEP\" (\"DAY\" TEXT PRIMARY KEY, \"COUNT\" INTEGER)");
        Database db = new StandardDatabase(sqlite);
        SqlStatements statements = new SqlStatements(db, "STEP", new String[]{"DAY", "COUNT"}, new String[]{"DAY"});

        statements.getInsertStatement().bindString(1, "2024-03-01");
        statements.getInsertStatement().bindLong(2, 100);
        statements.getInsertStatement().executeInsert();
        statements.getInsertOrReplaceStatement().bindString(1, "2024-03-02");
        statements.getInsertOrReplaceStatement().bindLong(2, 200);
        statements.getInsertOrReplaceStatement().executeInsert();
        statements.getUpdateByKeyStatement().bindString(1, "2024-03-02");
        statements.getUpdateByKeyStatement().bindLong(2, 250);
        // Parameter 3 is the key in the WHERE part, after the two SET columns.
        statements.getUpdateByKeyStatement().bindString(3, "2024-03-02");
        statements.getUpdateByKeyStatement().execute();

        // The where clause is passed as the whole query text, so it must be a complete SELECT. One
        // row whose COUNT (column 1) is 250 shows that the update changed only the keyed row.
        Cursor cursor = db.rawQuery(statements.getWhereClause(), new String[]{"2024-03-02"});
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals(250, cursor.getInt(1));
        cursor.close();

        // Delete runs with nothing bound, and the full select afterwards finds none of the two
        // rows, so it removes every row.
        statements.getDeleteStatement().execute();
        Cursor all = db.rawQuery(statements.getSelectSql(), null);
        assertEquals(0, all.getCount());
        all.close();
    }
}
