/*
 * Maps AlarmBean objects to rows of the ALARM_BEAN table and back through greenDAO's AbstractDao.
 * Properties fixes each column's ordinal and name, createTable and dropTable manage the schema,
 * bindValues copies an entity into statement parameters, and the readEntity methods copy a cursor
 * row into an entity. Ordinal n in Properties, statement parameter n+1 and cursor column offset+n
 * must all name the same column, so a column change must be made in each of these places together.
 * After an insert, updateKeyAfterInsert stores the new row id on the entity.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.AlarmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALARM_BEAN".
*/
public class AlarmBeanDao extends AbstractDao<AlarmBean, Long> {

    /**
     * The same name is quoted inside the SQL of createTable and dropTable, so all three must
     * agree.
     */
    public static final String TABLENAME = "ALARM_BEAN";

    /**
     * Properties of entity AlarmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. It is a Long, not a long, so a null id can mark an
         * entity not yet stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property RepeatDays = new Property(2, String.class, "repeatDays", false, "REPEAT_DAYS");
        public final static Property Ring = new Property(3, String.class, "ring", false, "RING");
        public final static Property BellType = new Property(4, String.class, "bellType", false, "BELL_TYPE");
        public final static Property Lable = new Property(5, String.class, "lable", false, "LABLE");
        /**
         * The only primitive property here, kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsChecked = new Property(6, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public AlarmBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning DaoSession in addition to the config.
     */
    public AlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ALARM_BEAN", so a
        // repeated call does nothing. With false, a repeated call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert with NULL in _id
        // gets an id chosen by SQLite. IS_CHECKED is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"REPEAT_DAYS\" TEXT," + // 2: repeatDays
                "\"RING\" TEXT," + // 3: ring
                "\"BELL_TYPE\" TEXT," + // 4: bellType
                "\"LABLE\" TEXT," + // 5: lable
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 6: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmBean entity) {
        // The statement may be reused across entities, and the null fields below are skipped
        // rather than bound. Clearing first makes every skipped parameter NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(3, repeatDays);
        }
 
        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(4, ring);
        }
 
        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(5, bellType);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(6, lable);
        }
        // Bound without a null check because the getter returns a primitive boolean: true becomes
        // 1 and false becomes 0.
        stmt.bindLong(7, entity.getIsChecked() ? 1L: 0L);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement,
     * so the two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(3, repeatDays);
        }
 
        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(4, ring);
        }
 
        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(5, bellType);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(6, lable);
        }
        stmt.bindLong(7, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null rather than 0 for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmBean readEntity(Cursor cursor, int offset) {
        // Passes the columns to the AlarmBean constructor in ordinal order. A stored IS_CHECKED of
        // any nonzero value reads back as true.
        AlarmBean entity = new AlarmBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // repeatDays
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ring
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bellType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lable
            cursor.getShort(offset + 6) != 0 // isChecked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmBean entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of creating a new one.
        // Each NULL text column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRepeatDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRing(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBellType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsChecked(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmBean entity, long rowId) {
        // Copies SQLite's row id into the entity, so hasKey returns true afterwards and later
        // updates or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmBean entity) {
        // Returns null both for a null entity and for an entity whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmBean entity) {
        // Unlike getKey, this assumes entity is not null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows of this table be updated in place by key.
        return true;
    }
    
}
