/*
 * Converts SleepBean objects to rows of the SLEEP_BEAN table and back for greenDAO's AbstractDao.
 * The table has 14 columns in a single order, shared by createTable, the Property ordinals 0 to
 * 13, bindValues parameters 1 to 14 and cursor columns offset+0 to offset+13. Four text fields
 * (time, deepSleep, lightSleep, totalSleep) are nullable and bound only when present. The ten int
 * fields are NOT NULL and always bound. createTable also builds a unique index on TIME, so
 * inserting a second row with an existing non-null time fails. A null id is filled in after insert
 * by updateKeyAfterInsert.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.SleepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_BEAN".
*/
public class SleepBeanDao extends AbstractDao<SleepBean, Long> {

    /**
     * Must equal the quoted table name in createTable, dropTable and the index definition.
     */
    public static final String TABLENAME = "SLEEP_BEAN";

    /**
     * Properties of entity SleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind parameter n+1. For example,
         * TotalSleepMinute is ordinal 13, so it is parameter 14. Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TIME is the column covered by the unique index that createTable builds.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        /**
         * Each text field (deepSleep, lightSleep, totalSleep) is followed by its own hour and
         * minute int columns.
         */
        public final static Property DeepSleep = new Property(5, String.class, "deepSleep", false, "DEEP_SLEEP");
        public final static Property DeepSleepHour = new Property(6, int.class, "deepSleepHour", false, "DEEP_SLEEP_HOUR");
        public final static Property DeepSleepMinute = new Property(7, int.class, "deepSleepMinute", false, "DEEP_SLEEP_MINUTE");
        public final static Property LightSleep = new Property(8, String.class, "lightSleep", false, "LIGHT_SLEEP");
        public final static Property LightSleepHour = new Property(9, int.class, "lightSleepHour", false, "LIGHT_SLEEP_HOUR");
        public final static Property LightSleepMinute = new Property(10, int.class, "lightSleepMinute", false, "LIGHT_SLEEP_MINUTE");
        public final static Property TotalSleep = new Property(11, String.class, "totalSleep", false, "TOTAL_SLEEP");
        public final static Property TotalSleepHour = new Property(12, int.class, "totalSleepHour", false, "TOTAL_SLEEP_HOUR");
        public final static Property TotalSleepMinute = new Property(13, int.class, "totalSleepMinute", false, "TOTAL_SLEEP_MINUTE");
    }


    public SleepBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public SleepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index statement, so with ifNotExists
        // true a repeated call skips both. The index must be created after the table because it
        // refers to it. In SQLite's UNIQUE index, NULLs count as distinct, so any number of rows
        // may have a null time, but two rows cannot share the same non-null time.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"DEEP_SLEEP\" TEXT," + // 5: deepSleep
                "\"DEEP_SLEEP_HOUR\" INTEGER NOT NULL ," + // 6: deepSleepHour
                "\"DEEP_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 7: deepSleepMinute
                "\"LIGHT_SLEEP\" TEXT," + // 8: lightSleep
                "\"LIGHT_SLEEP_HOUR\" INTEGER NOT NULL ," + // 9: lightSleepHour
                "\"LIGHT_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 10: lightSleepMinute
                "\"TOTAL_SLEEP\" TEXT," + // 11: totalSleep
                "\"TOTAL_SLEEP_HOUR\" INTEGER NOT NULL ," + // 12: totalSleepHour
                "\"TOTAL_SLEEP_MINUTE\" INTEGER NOT NULL );"); // 13: totalSleepMinute
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SLEEP_BEAN_TIME ON \"SLEEP_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops IDX_SLEEP_BEAN_TIME, so no separate index drop is needed.
        // Without ifExists, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepBean entity) {
        // All 14 parameters are set to NULL first, so each skipped null string stays NULL instead
        // of reusing an older entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite assigns a fresh rowid to the INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null time stays NULL. This does not conflict with the unique index, which only rejects
        // repeated non-null values.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // These int fields are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
 
        // Each of the three text fields is bound only when non-null. Its paired hour and minute
        // ints follow at the next two indexes, for example 6, then 7 and 8.
        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(6, deepSleep);
        }
        stmt.bindLong(7, entity.getDeepSleepHour());
        stmt.bindLong(8, entity.getDeepSleepMinute());
 
        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(9, lightSleep);
        }
        stmt.bindLong(10, entity.getLightSleepHour());
        stmt.bindLong(11, entity.getLightSleepMinute());
 
        // totalSleep goes to parameter 12, and its hour and minute go to 13 and 14, the last
        // parameter.
        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(12, totalSleep);
        }
        stmt.bindLong(13, entity.getTotalSleepHour());
        stmt.bindLong(14, entity.getTotalSleepMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. An index changed
        // in one must change in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
 
        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(6, deepSleep);
        }
        stmt.bindLong(7, entity.getDeepSleepHour());
        stmt.bindLong(8, entity.getDeepSleepMinute());
 
        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(9, lightSleep);
        }
        stmt.bindLong(10, entity.getLightSleepHour());
        stmt.bindLong(11, entity.getLightSleepMinute());
 
        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(12, totalSleep);
        }
        stmt.bindLong(13, entity.getTotalSleepHour());
        stmt.bindLong(14, entity.getTotalSleepMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as null when column offset+0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Each text column is checked for NULL so it
        // becomes a null String, while the NOT NULL int columns are read directly. With offset 0,
        // lightSleep is column 8 and totalSleepMinute is column 13.
        SleepBean entity = new SleepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deepSleep
            cursor.getInt(offset + 6), // deepSleepHour
            cursor.getInt(offset + 7), // deepSleepMinute
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lightSleep
            cursor.getInt(offset + 9), // lightSleepHour
            cursor.getInt(offset + 10), // lightSleepMinute
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // totalSleep
            cursor.getInt(offset + 12), // totalSleepHour
            cursor.getInt(offset + 13) // totalSleepMinute
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepBean entity, int offset) {
        // Overwrites every field of an existing entity, using the same 14-column mapping as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        // The nullable text columns use the same NULL check here as in the constructing form.
        entity.setDeepSleep(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeepSleepHour(cursor.getInt(offset + 6));
        entity.setDeepSleepMinute(cursor.getInt(offset + 7));
        entity.setLightSleep(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightSleepHour(cursor.getInt(offset + 9));
        entity.setLightSleepMinute(cursor.getInt(offset + 10));
        entity.setTotalSleep(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotalSleepHour(cursor.getInt(offset + 12));
        entity.setTotalSleepMinute(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepBean entity, long rowId) {
        // rowId is the inserted row's _id, because an INTEGER PRIMARY KEY column is SQLite's
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepBean entity) {
        // Returns null instead of failing when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepBean entity) {
        // Dereferences the entity, so it must be non-null. It is false until an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: these entities expose setters, which updateKeyAfterInsert and the in-place
        // readEntity use to change them.
        return true;
    }
    
}
