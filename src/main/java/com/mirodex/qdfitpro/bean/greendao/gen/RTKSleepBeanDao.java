/*
 * Stores and loads RTKSleepBean records in the RTK_SLEEP_BEAN table through greenDAO's
 * AbstractDao. Every column except _id is NOT NULL, so bindValues checks only the id for null and
 * binds the nine other values directly. Those values go to parameters 2 to 10, and readEntity
 * reads the same order back from offset+1 to offset+9. utcTime is the one 64-bit field, handled
 * with long on both the write and read paths, while the rest are ints. An id left null on insert
 * is assigned by SQLite and copied back by updateKeyAfterInsert.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RTK_SLEEP_BEAN".
*/
public class RTKSleepBeanDao extends AbstractDao<RTKSleepBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "RTK_SLEEP_BEAN";

    /**
     * Properties of entity RTKSleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. UtcTime is declared long.class, unlike the int
         * fields that follow, and only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means statement parameter 2 and cursor column offset+1.
         */
        public final static Property UtcTime = new Property(1, long.class, "utcTime", false, "UTC_TIME");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property Softly = new Property(8, int.class, "softly", false, "SOFTLY");
        public final static Property Strong = new Property(9, int.class, "strong", false, "STRONG");
    }


    public RTKSleepBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public RTKSleepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the IF NOT EXISTS clause lets repeated calls on an existing
        // table succeed. No data column allows NULL, so every field must have a value on insert.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RTK_SLEEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 1: utcTime
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"SOFTLY\" INTEGER NOT NULL ," + // 8: softly
                "\"STRONG\" INTEGER NOT NULL );"); // 9: strong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without the IF EXISTS clause, dropping an absent table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RTK_SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RTKSleepBean entity) {
        // Every parameter starts as NULL. Only the id can be skipped below, so parameter 1 is the
        // only one that may stay NULL.
        stmt.clearBindings();
 
        // A null id lets SQLite assign the next rowid to the INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound as a long with no narrowing. The int fields after it are widened to long by
        // bindLong.
        stmt.bindLong(2, entity.getUtcTime());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getSoftly());
        stmt.bindLong(10, entity.getStrong());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RTKSleepBean entity) {
        // Same order and indexes as the DatabaseStatement overload, for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUtcTime());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getSoftly());
        stmt.bindLong(10, entity.getStrong());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset+0 as null when it is NULL, so the key is never taken from getLong on
        // a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RTKSleepBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. utcTime uses getLong because getInt would truncate
        // any value above 2147483647. The int columns need no null checks because the schema
        // forbids NULL.
        RTKSleepBean entity = new RTKSleepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // utcTime
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // mode
            cursor.getInt(offset + 8), // softly
            cursor.getInt(offset + 9) // strong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RTKSleepBean entity, int offset) {
        // Fills an existing entity from the same columns as the constructing form, again reading
        // utcTime as a long.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUtcTime(cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setSoftly(cursor.getInt(offset + 8));
        entity.setStrong(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RTKSleepBean entity, long rowId) {
        // The rowid returned by the insert is the new _id, because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RTKSleepBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RTKSleepBean entity) {
        // The entity must be non-null here. It returns false while the id is still unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class may treat these entities as mutable and set fields such
        // as the id.
        return true;
    }
    
}
