/*
 * Converts between RTKScheduleBean objects and rows of the RTK_SCHEDULE_BEAN table, working as the
 * entity-specific half of greenDAO's AbstractDao. The ten columns keep one fixed order: the schema
 * in createTable, the Property ordinals 0 to 9, statement parameters 1 to 10 in bindValues, and
 * cursor columns offset+0 to offset+9 in readEntity. Inserts with a null id let SQLite assign the
 * key, and updateKeyAfterInsert then stores it back in the entity so that getKey and hasKey see
 * it. Changing any column means editing all of these places together.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.RTKScheduleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RTK_SCHEDULE_BEAN".
*/
public class RTKScheduleBeanDao extends AbstractDao<RTKScheduleBean, Long> {

    /**
     * Kept equal to the quoted name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "RTK_SCHEDULE_BEAN";

    /**
     * Properties of entity RTKScheduleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column offset and one less than the bind index. For
         * example, Message has ordinal 9, so it is parameter 10 and cursor column offset+9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ScheduleId = new Property(1, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(6, int.class, "min", false, "MIN");
        public final static Property Advance = new Property(7, int.class, "advance", false, "ADVANCE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(9, String.class, "message", false, "MESSAGE");
    }


    public RTKScheduleBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public RTKScheduleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true, so a repeated call on an
        // existing table then succeeds. SCHEDULE_ID is UNIQUE, so no two rows share a scheduleId.
        // The six int fields are NOT NULL, and only TITLE and MESSAGE can hold NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RTK_SCHEDULE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SCHEDULE_ID\" INTEGER NOT NULL UNIQUE ," + // 1: scheduleId (one row a schedule: saved again, it replaces)
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MIN\" INTEGER NOT NULL ," + // 6: min
                "\"ADVANCE\" INTEGER NOT NULL ," + // 7: advance
                "\"TITLE\" TEXT," + // 8: title
                "\"MESSAGE\" TEXT);"); // 9: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Built the same way as the create statement. Without ifExists, a missing table makes
        // SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RTK_SCHEDULE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RTKScheduleBean entity) {
        // Clearing sets all ten parameters to NULL, so a title, message or id skipped below stays
        // NULL rather than keeping a value from an earlier entity.
        stmt.clearBindings();
 
        // A null id means the row gets a fresh rowid from SQLite, because _id is an INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int getters are bound unconditionally because their columns reject NULL.
        stmt.bindLong(2, entity.getScheduleId());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMin());
        stmt.bindLong(8, entity.getAdvance());
 
        // title and message are bound only when present, leaving NULL in their nullable columns
        // otherwise.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RTKScheduleBean entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement. Keep the
        // two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getScheduleId());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMin());
        stmt.bindLong(8, entity.getAdvance());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null, not as a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RTKScheduleBean readEntity(Cursor cursor, int offset) {
        // The arguments follow column order from offset. With offset 0, year is column 2 and
        // message is column 9, and a NULL text column becomes a null String.
        RTKScheduleBean entity = new RTKScheduleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // scheduleId
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // min
            cursor.getInt(offset + 7), // advance
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // message
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RTKScheduleBean entity, int offset) {
        // Overwrites each field of an existing entity with the same column mapping as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduleId(cursor.getInt(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMin(cursor.getInt(offset + 6));
        entity.setAdvance(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RTKScheduleBean entity, long rowId) {
        // After an insert, rowId is the row's _id, because SQLite uses the INTEGER PRIMARY KEY
        // column as the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RTKScheduleBean entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RTKScheduleBean entity) {
        // Requires a non-null entity. It is false only while the entity has no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, marking these entities as objects the base class may change through setters
        // such as setId.
        return true;
    }
    
}
