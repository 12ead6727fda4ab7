/*
 * Maps WaterClockBean objects to the WATER_CLOCK_BEAN table: a title, repeatDays text, lable text
 * and a checked flag for each row. createTable and dropTable handle the schema, the bindValues
 * overloads fill insert and update statements, and the readEntity methods rebuild entities from
 * cursor rows, all relying on one column order, _id at 0 through IS_CHECKED at 4. The boolean flag
 * is stored as 1 or 0, and the row id from an insert goes back onto the entity.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.WaterClockBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WATER_CLOCK_BEAN".
*/
public class WaterClockBeanDao extends AbstractDao<WaterClockBean, Long> {

    public static final String TABLENAME = "WATER_CLOCK_BEAN";

    /**
     * Properties of entity WaterClockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions; readEntity reads each column at offset plus its ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property RepeatDays = new Property(2, String.class, "repeatDays", false, "REPEAT_DAYS");
        public final static Property Lable = new Property(3, String.class, "lable", false, "LABLE");
        /**
         * A boolean field kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsChecked = new Property(4, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public WaterClockBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WaterClockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The "IF NOT EXISTS " text includes the space before the table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite gives it the row id when none is bound. The three
        // TEXT columns may be NULL; IS_CHECKED may not. No index is created, so rows with equal
        // titles are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_CLOCK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"REPEAT_DAYS\" TEXT," + // 2: repeatDays
                "\"LABLE\" TEXT," + // 3: lable
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 4: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_CLOCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterClockBean entity) {
        // Title, repeatDays and lable bind nothing when null, so clearing is what keeps a reused
        // statement from carrying the previous entity's strings into those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left NULL when no id is set, so an insert gets a new row id.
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
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(4, lable);
        }
        // true is stored as 1 and false as 0, which suits the NOT NULL column.
        stmt.bindLong(5, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterClockBean entity) {
        // Binds the same slots as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; keep both alike.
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
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(4, lable);
        }
        stmt.bindLong(5, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WaterClockBean readEntity(Cursor cursor, int offset) {
        // The three text columns are checked for NULL and stay null; isChecked is true for any
        // non-zero value, so a stored 2 also reads as true.
        WaterClockBean entity = new WaterClockBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // repeatDays
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lable
            cursor.getShort(offset + 4) != 0 // isChecked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WaterClockBean entity, int offset) {
        // Sets every field of an existing entity from the same positions as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRepeatDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLable(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsChecked(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WaterClockBean entity, long rowId) {
        // Puts SQLite's row id on the entity so the same object can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WaterClockBean entity) {
        if(entity != null) {
            // Returns null when the entity itself is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaterClockBean entity) {
        // True when the entity has an id, whether set by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets this DAO update stored rows from WaterClockBean objects.
        return true;
    }
    
}
