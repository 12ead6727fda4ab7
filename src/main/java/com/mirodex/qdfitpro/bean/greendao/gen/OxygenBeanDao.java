/*
 * Persists OxygenBean objects in the OXYGEN_BEAN SQLite table via greenDAO's AbstractDao, one row
 * per entity keyed by a nullable Long id. createTable lays out an optional TIME string, five int
 * date-and-time columns and an oxygenValue int, and puts a unique index on TIME. bindValues and
 * the readEntity overloads move the same eight fields in the same order: parameter n+1 when
 * writing and column offset+n when reading. updateKeyAfterInsert completes an insert by storing
 * the generated id on the entity.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.OxygenBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OXYGEN_BEAN".
*/
public class OxygenBeanDao extends AbstractDao<OxygenBean, Long> {

    public static final String TABLENAME = "OXYGEN_BEAN";

    /**
     * Properties of entity OxygenBean.<br/>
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
        /**
         * The column is OXYGEN_VALUE, which is the name SQL must use; oxygenValue is only the
         * entity field name.
         */
        public final static Property OxygenValue = new Property(7, int.class, "oxygenValue", false, "OXYGEN_VALUE");
    }


    public OxygenBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OxygenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both CREATE statements below, so with ifNotExists true the whole call leaves
        // an existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index added after the table makes a second insert with an equal non-null TIME
        // fail with a constraint violation.
        db.execSQL("CREATE TABLE " + constraint + "\"OXYGEN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"OXYGEN_VALUE\" INTEGER NOT NULL );"); // 7: oxygenValue
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OXYGEN_BEAN_TIME ON \"OXYGEN_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite removes its index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXYGEN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OxygenBean entity) {
        // Every parameter is reset so that the null checks below really produce SQL NULLs.
        stmt.clearBindings();
 
        // An unbound id makes the INTEGER PRIMARY KEY column take a new row id chosen by SQLite.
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
        // oxygenValue is bound last, at index 8, matching ordinal 7 and the NOT NULL OXYGEN_VALUE
        // column.
        stmt.bindLong(8, entity.getOxygenValue());
    }

    /**
     * SQLiteStatement counterpart of the method above, with identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OxygenBean entity) {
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
        stmt.bindLong(8, entity.getOxygenValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OxygenBean readEntity(Cursor cursor, int offset) {
        // For offset 0: id at 0, time at 1, year through minute at 2 to 6, oxygenValue at 7. Only
        // the first two can be NULL.
        OxygenBean entity = new OxygenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7) // oxygenValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OxygenBean entity, int offset) {
        // Reuses the caller's entity; the setters run in column order and replace all eight
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setOxygenValue(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OxygenBean entity, long rowId) {
        // The inserted row's id becomes the entity's key, so getKey and hasKey see it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OxygenBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OxygenBean entity) {
        // Expects a non-null entity, and tests the same id that bindValues checks.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
