/*
 * Maps rows of the RTK_ALARM_BEAN SQLite table to RTKAlarmBean objects and back for greenDAO's
 * AbstractDao, which runs inserts and loads through the hooks overridden here. On write,
 * bindValues fills statement parameters 1 to 7 in the column order that createTable declares and
 * Properties numbers from 0. On read, readKey and both readEntity forms take those same columns,
 * counted from a cursor offset. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity, and getKey and hasKey report it from then on.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RTK_ALARM_BEAN".
*/
public class RTKAlarmBeanDao extends AbstractDao<RTKAlarmBean, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable use.
     */
    public static final String TABLENAME = "RTK_ALARM_BEAN";

    /**
     * Properties of entity RTKAlarmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its position, so ordinal n is cursor column offset+n and
         * statement parameter n+1. Only Id is flagged as primary key, and it lives in the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlarmId = new Property(1, int.class, "alarmId", false, "ALARM_ID");
        public final static Property Week_repeat = new Property(2, int.class, "week_repeat", false, "WEEK_REPEAT");
        public final static Property Hour = new Property(3, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(4, int.class, "min", false, "MIN");
        public final static Property SwitchState = new Property(5, int.class, "switchState", false, "SWITCH_STATE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
    }


    public RTKAlarmBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Works like the single-argument form but also passes the owning DaoSession to the base class.
     */
    public RTKAlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call does not fail on an existing table. The int fields
        // map to NOT NULL columns, which matches their primitive getters. NAME is the only
        // nullable column, and the UNIQUE constraint stops two rows from sharing an alarmId.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RTK_ALARM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALARM_ID\" INTEGER NOT NULL UNIQUE ," + // 1: alarmId (one row an alarm: saved again, it replaces)
                "\"WEEK_REPEAT\" INTEGER NOT NULL ," + // 2: week_repeat
                "\"HOUR\" INTEGER NOT NULL ," + // 3: hour
                "\"MIN\" INTEGER NOT NULL ," + // 4: min
                "\"SWITCH_STATE\" INTEGER NOT NULL ," + // 5: switchState
                "\"NAME\" TEXT);"); // 6: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RTK_ALARM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RTKAlarmBean entity) {
        // Resets every parameter to NULL first, so a reused statement cannot carry over the
        // previous entity's id or name when this entity's value is null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then picks the next rowid for the INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlarmId());
        stmt.bindLong(3, entity.getWeek_repeat());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMin());
        stmt.bindLong(6, entity.getSwitchState());
 
        // A null name is left unbound, so it is stored as NULL in the nullable NAME column.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RTKAlarmBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement.
        // Both must use identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlarmId());
        stmt.bindLong(3, entity.getWeek_repeat());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMin());
        stmt.bindLong(6, entity.getSwitchState());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as null when the column is NULL, instead of trusting whatever number
        // getLong gives for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RTKAlarmBean readEntity(Cursor cursor, int offset) {
        // The constructor's argument order must follow the column order. For example, with offset
        // 3, alarmId comes from column 4 and name from column 9.
        RTKAlarmBean entity = new RTKAlarmBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // alarmId
            cursor.getInt(offset + 2), // week_repeat
            cursor.getInt(offset + 3), // hour
            cursor.getInt(offset + 4), // min
            cursor.getInt(offset + 5), // switchState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RTKAlarmBean entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarmId(cursor.getInt(offset + 1));
        entity.setWeek_repeat(cursor.getInt(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMin(cursor.getInt(offset + 4));
        entity.setSwitchState(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RTKAlarmBean entity, long rowId) {
        // rowId equals the new _id, because an INTEGER PRIMARY KEY column is an alias for SQLite's
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RTKAlarmBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RTKAlarmBean entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true: these entities are mutable through setters, as updateKeyAfterInsert and
        // the in-place readEntity rely on.
        return true;
    }
    
}
