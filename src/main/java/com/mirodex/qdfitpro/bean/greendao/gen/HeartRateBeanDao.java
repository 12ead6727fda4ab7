/*
 * Maps HeartRateBean objects to the HEART_RATE_BEAN SQLite table for greenDAO's AbstractDao.
 * createTable builds the table plus a unique index on TIME, bindValues writes an entity's fields
 * into statement parameters, and readKey and the readEntity overloads rebuild entities from cursor
 * rows. Each row holds a TIME string, five int date-and-time fields and a heartbeat int, keyed by
 * a Long id. Properties ordinal n, SQL parameter n+1 and cursor column offset+n refer to the same
 * field, so a field change has to be made in all of them together.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEART_RATE_BEAN".
*/
public class HeartRateBeanDao extends AbstractDao<HeartRateBean, Long> {

    public static final String TABLENAME = "HEART_RATE_BEAN";

    /**
     * Properties of entity HeartRateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Heartbeat = new Property(7, int.class, "heartbeat", false, "HEARTBEAT");
    }


    public HeartRateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HeartRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes into both the CREATE TABLE and the CREATE UNIQUE INDEX statements, so
        // calling with ifNotExists true on an existing schema skips both without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is the only nullable column besides _id. The unique index created next rejects an
        // insert whose TIME equals an existing row's, though SQLite lets several rows hold a NULL
        // TIME.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"HEARTBEAT\" INTEGER NOT NULL );"); // 7: heartbeat
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HEART_RATE_BEAN_TIME ON \"HEART_RATE_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateBean entity) {
        // Resetting bindings first keeps a null time from inheriting the previous entity's TIME on
        // a reused statement, which would otherwise also collide on the unique index.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id lets SQLite assign the row id on insert.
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
        // heartbeat and the five date fields are ints widened to long, and readEntity narrows them
        // back with getInt.
        stmt.bindLong(8, entity.getHeartbeat());
    }

    /**
     * Mirror of the overload above for a plain SQLiteStatement; both bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateBean entity) {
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
        stmt.bindLong(8, entity.getHeartbeat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartRateBean readEntity(Cursor cursor, int offset) {
        // With offset 0, time is read from column 1 and heartbeat from column 7. Only id and time
        // are checked for NULL, because the other six columns are NOT NULL.
        HeartRateBean entity = new HeartRateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7) // heartbeat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HeartRateBean entity, int offset) {
        // Overwrites every field of the given instance, reading the same columns the constructor
        // path reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setHeartbeat(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HeartRateBean entity, long rowId) {
        // Stores SQLite's row id into the entity so that getKey and hasKey report it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HeartRateBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateBean entity) {
        // Needs a non-null entity; a null id here is the same case that bindValues leaves unbound.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
