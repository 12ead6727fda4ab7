/*
 * Maps BloodPressBean objects to the BLOOD_PRESS_BEAN table through greenDAO. createTable builds
 * the table and a unique index on TIME, bindValues writes an entity into statement parameters, and
 * the readEntity methods rebuild entities from cursor rows. Ordinals in Properties, statement
 * parameters (ordinal plus one) and cursor offsets must stay aligned. Because TIME is unique,
 * storing a second record with the same time string fails in the database instead of adding a row.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLOOD_PRESS_BEAN".
*/
public class BloodPressBeanDao extends AbstractDao<BloodPressBean, Long> {

    public static final String TABLENAME = "BLOOD_PRESS_BEAN";

    /**
     * Properties of entity BloodPressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The text column covered by the unique index. The separate date and time integers below
         * are not checked against it.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        /**
         * Ordinals 2 to 8 are primitive ints, stored in NOT NULL columns and always bound.
         */
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Diastolic = new Property(7, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(8, int.class, "systolic", false, "SYSTOLIC");
    }


    public BloodPressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BloodPressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so ifNotExists true skips
        // either one that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric column is NOT NULL, while TIME may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 7: diastolic
                "\"SYSTOLIC\" INTEGER NOT NULL );"); // 8: systolic
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOOD_PRESS_BEAN_TIME ON \"BLOOD_PRESS_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so IDX_BLOOD_PRESS_BEAN_TIME
        // needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_PRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressBean entity) {
        // Clearing the bindings makes a skipped null id or time bind as NULL rather than keep an
        // earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        // A null time stays NULL. SQLite unique indexes treat NULLs as distinct, so several rows
        // may have no time.
        if (time != null) {
            stmt.bindString(2, time);
        }
        // The primitive ints are bound with no null check, each at ordinal plus one. For example,
        // diastolic at ordinal 7 goes to parameter 8.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getDiastolic());
        stmt.bindLong(9, entity.getSystolic());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement and must match it
     * parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressBean entity) {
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
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getDiastolic());
        stmt.bindLong(9, entity.getSystolic());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL _id, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodPressBean readEntity(Cursor cursor, int offset) {
        // Passes the columns to the constructor in ordinal order. The int columns are read with
        // getInt, since they cannot be NULL.
        BloodPressBean entity = new BloodPressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // diastolic
            cursor.getInt(offset + 8) // systolic
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodPressBean entity, int offset) {
        // Refreshes an existing entity in place, overwriting all nine fields from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setDiastolic(cursor.getInt(offset + 7));
        entity.setSystolic(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BloodPressBean entity, long rowId) {
        // Stores the new row id on the entity, so hasKey becomes true after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BloodPressBean entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows rows to be updated by key.
        return true;
    }
    
}
