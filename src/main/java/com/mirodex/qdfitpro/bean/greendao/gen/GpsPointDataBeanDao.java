/*
 * Maps GpsPointDataBean objects to rows of the GPS_POINT_DATA_BEAN SQLite table for greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters for writes, and readKey and the readEntity
 * overloads turn cursor rows back into entities. A single column order ties these together:
 * Properties ordinal n is SQL parameter n+1 and cursor column offset+n, so adding or moving a
 * field means changing all of them together. After an insert, updateKeyAfterInsert copies the row
 * id SQLite assigned back into the entity.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.GpsPointDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GPS_POINT_DATA_BEAN".
*/
public class GpsPointDataBeanDao extends AbstractDao<GpsPointDataBean, Long> {

    public static final String TABLENAME = "GPS_POINT_DATA_BEAN";

    /**
     * Properties of entity GpsPointDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that all the mapping code shares: Latitude at 3
         * is bound as parameter 4 in bindValues and read from offset + 3 in readEntity. Only Id is
         * flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CurTime = new Property(2, long.class, "curTime", false, "CUR_TIME");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Speed = new Property(5, double.class, "speed", false, "SPEED");
        public final static Property Heart = new Property(6, int.class, "heart", false, "HEART");
        public final static Property UploadTime = new Property(7, long.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property DevId = new Property(8, String.class, "devId", false, "DEV_ID");
    }


    public GpsPointDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GpsPointDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backing primitive fields are NOT NULL, while USER_ID and DEV_ID are plain TEXT
        // because their String fields may be null. _id, as INTEGER PRIMARY KEY, receives a row id
        // from SQLite when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_POINT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CUR_TIME\" INTEGER NOT NULL ," + // 2: curTime
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"SPEED\" REAL NOT NULL ," + // 5: speed
                "\"HEART\" INTEGER NOT NULL ," + // 6: heart
                "\"UPLOAD_TIME\" INTEGER NOT NULL ," + // 7: uploadTime
                "\"DEV_ID\" TEXT);"); // 8: devId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_POINT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsPointDataBean entity) {
        // Every parameter is reset first, so a field skipped below for being null binds as NULL
        // instead of keeping a value from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert writes NULL to _id, SQLite chooses
        // the row id, and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCurTime());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getSpeed());
        // heart is an int widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(7, entity.getHeart());
        stmt.bindLong(8, entity.getUploadTime());
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(9, devId);
        }
    }

    /**
     * Identical binding for a raw SQLiteStatement; both overloads must change together so that
     * rows do not differ by which statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsPointDataBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCurTime());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getSpeed());
        stmt.bindLong(7, entity.getHeart());
        stmt.bindLong(8, entity.getUploadTime());
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(9, devId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GpsPointDataBean readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull; the NOT NULL ones are read directly.
        // With offset 2, for example, curTime comes from cursor column 4 and devId from column 10.
        GpsPointDataBean entity = new GpsPointDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // curTime
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4), // longitude
            cursor.getDouble(offset + 5), // speed
            cursor.getInt(offset + 6), // heart
            cursor.getLong(offset + 7), // uploadTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // devId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GpsPointDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurTime(cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setSpeed(cursor.getDouble(offset + 5));
        entity.setHeart(cursor.getInt(offset + 6));
        entity.setUploadTime(cursor.getLong(offset + 7));
        entity.setDevId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GpsPointDataBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it lets getKey and hasKey see
        // the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GpsPointDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GpsPointDataBean entity) {
        // Needs a non-null entity, and tests the same id that bindValues checks before binding
        // parameter 1.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
