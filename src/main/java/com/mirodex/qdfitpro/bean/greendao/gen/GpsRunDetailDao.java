/*
 * Maps GpsRunDetail objects to rows of the GPS_RUN_DETAIL SQLite table for the greenDAO
 * AbstractDao base class. Properties assigns each field an ordinal, and createTable declares the
 * columns in that same order. bindValues writes fields into statement parameters at ordinal plus
 * one. readKey and both readEntity methods read cursor columns at offset plus ordinal. After an
 * insert, updateKeyAfterInsert copies the generated row id back into the entity, so the four
 * column lists must stay in step whenever a field is added or moved.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.GpsRunDetail;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table 'GPS_RUN_DETAIL'.
 */
public class GpsRunDetailDao extends AbstractDao<GpsRunDetail, Long> {

    /**
     * Table name used by the base class; the SQL strings in createTable and dropTable repeat it
     * literally, so a rename must change both.
     */
    public static final String TABLENAME = "GPS_RUN_DETAIL";

    /**
     * Properties of entity GpsRunDetail.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; the Long wrapper type lets the id be null before
         * insert so SQLite can assign it.
         */
        public final static Property LatLngId = new Property(0, Long.class, "latLngId", true, "_id");
        /**
         * Ordinal 1, so it is bound as parameter 2 and read at offset + 1; createTable puts a
         * unique index on this column.
         */
        public final static Property SportTime = new Property(1, String.class, "sportTime", false, "SPORT_TIME");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        /**
         * Primitive long, matching the DISTANCE column declared NOT NULL, so it is never
         * null-checked when binding or reading.
         */
        public final static Property Distance = new Property(3, long.class, "distance", false, "DISTANCE");
        public final static Property Altitude = new Property(4, String.class, "altitude", false, "ALTITUDE");
        public final static Property Speed = new Property(5, String.class, "speed", false, "SPEED");
        public final static Property CurrentSpeed = new Property(6, String.class, "currentSpeed", false, "CURRENT_SPEED");
        /**
         * Every int property from here on maps to an INTEGER NOT NULL column and is bound and read
         * without a null check.
         */
        public final static Property MapType = new Property(7, int.class, "mapType", false, "MAP_TYPE");
        public final static Property LocationType = new Property(8, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property SportType = new Property(9, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property Calorie = new Property(10, String.class, "calorie", false, "CALORIE");
        public final static Property RunTime = new Property(11, String.class, "runTime", false, "RUN_TIME");
        public final static Property RunLng = new Property(12, String.class, "runLng", false, "RUN_LNG");
        public final static Property RunLat = new Property(13, String.class, "runLat", false, "RUN_LAT");
        public final static Property HeartRate = new Property(14, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Step = new Property(15, int.class, "step", false, "STEP");
        public final static Property DeviceType = new Property(16, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property PauseNumber = new Property(17, int.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property ArrayLng = new Property(18, String.class, "arrayLng", false, "ARRAY_LNG");
        public final static Property ArrayLat = new Property(19, String.class, "arrayLat", false, "ARRAY_LAT");
        public final static Property LocationStr = new Property(20, String.class, "locationStr", false, "LOCATION_STR");
    }

    /**
     * Builds the DAO from table metadata alone, with no DaoSession.
     */
    public GpsRunDetailDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the owning DaoSession through to AbstractDao.
     */
    public GpsRunDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true both
        // statements do nothing when the schema already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the positions that the Properties ordinals, the bind parameters
        // and the cursor offsets all rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_RUN_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: latLngId
                "\"SPORT_TIME\" TEXT," + // 1: sportTime
                "\"MAC\" TEXT," + // 2: mac
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"ALTITUDE\" TEXT," + // 4: altitude
                "\"SPEED\" TEXT," + // 5: speed
                "\"CURRENT_SPEED\" TEXT," + // 6: currentSpeed
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 7: mapType
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 8: locationType
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 9: sportType
                "\"CALORIE\" TEXT," + // 10: calorie
                "\"RUN_TIME\" TEXT," + // 11: runTime
                "\"RUN_LNG\" TEXT," + // 12: runLng
                "\"RUN_LAT\" TEXT," + // 13: runLat
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 14: heartRate
                "\"STEP\" INTEGER NOT NULL ," + // 15: step
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 16: deviceType
                "\"PAUSE_NUMBER\" INTEGER NOT NULL ," + // 17: pauseNumber
                "\"ARRAY_LNG\" TEXT," + // 18: arrayLng
                "\"ARRAY_LAT\" TEXT," + // 19: arrayLat
                "\"LOCATION_STR\" TEXT);"); // 20: locationStr
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GPS_RUN_DETAIL_SPORT_TIME ON \"GPS_RUN_DETAIL\"" +
                " (\"SPORT_TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing; dropping the table
        // also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_RUN_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsRunDetail entity) {
        // The compiled statement is reused across entities, and null fields below are skipped
        // rather than bound, so without clearing them a skipped parameter would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which makes the INTEGER PRIMARY KEY AUTOINCREMENT
        // column take a new row id.
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }
 
        // sportTime is under a unique index, so inserting a second row with the same non-null
        // value fails; SQLite lets several rows hold NULL in a unique column.
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // Primitive fields have no null state and are always bound; parameter 4 corresponds to
        // ordinal 3.
        stmt.bindLong(4, entity.getDistance());
 
        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }
 
        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        // The int getters widen to long for bindLong; positions 8 to 10 are ordinals 7 to 9.
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }
 
        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }
 
        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        // Parameters 15 to 18 cover the four int columns that sit between runLat and arrayLng.
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());
 
        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }
 
        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }
 
        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            // Parameter 21, the last one, matches ordinal 20 and the 21 columns in the CREATE
            // TABLE statement.
            stmt.bindString(21, locationStr);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsRunDetail entity) {
        // Same binding as the SQLiteStatement overload but for greenDAO's Database wrapper; the
        // two bodies must be changed together.
        stmt.clearBindings();
 
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }
 
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getDistance());
 
        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }
 
        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }
 
        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }
 
        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());
 
        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }
 
        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }
 
        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            stmt.bindString(21, locationStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; for example with offset 5 the
        // id is read from column 5 and locationStr from column 25.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public GpsRunDetail readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the GpsRunDetail constructor's parameter order, which here
        // follows the column order; nullable columns are checked with isNull and NOT NULL columns
        // are read directly.
        GpsRunDetail entity = new GpsRunDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // latLngId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getLong(offset + 3), // distance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // altitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // speed
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currentSpeed
            cursor.getInt(offset + 7), // mapType
            cursor.getInt(offset + 8), // locationType
            cursor.getInt(offset + 9), // sportType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // calorie
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // runTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // runLng
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // runLat
            cursor.getInt(offset + 14), // heartRate
            cursor.getInt(offset + 15), // step
            cursor.getInt(offset + 16), // deviceType
            cursor.getInt(offset + 17), // pauseNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // arrayLng
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // arrayLat
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // locationStr
        );
        // Returns a new instance for each call.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GpsRunDetail entity, int offset) {
        // Refreshes an existing instance in place instead of allocating one, using the same
        // offsets as the constructor form.
        entity.setLatLngId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // DISTANCE is NOT NULL in the schema, so no isNull check is made before getLong.
        entity.setDistance(cursor.getLong(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrentSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMapType(cursor.getInt(offset + 7));
        entity.setLocationType(cursor.getInt(offset + 8));
        entity.setSportType(cursor.getInt(offset + 9));
        entity.setCalorie(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRunTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRunLng(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRunLat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeartRate(cursor.getInt(offset + 14));
        entity.setStep(cursor.getInt(offset + 15));
        entity.setDeviceType(cursor.getInt(offset + 16));
        entity.setPauseNumber(cursor.getInt(offset + 17));
        entity.setArrayLng(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setArrayLat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocationStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(GpsRunDetail entity, long rowId) {
        // Stores the row id SQLite returned, so later updates and deletes of this same object can
        // find its row; for example, inserting into an empty table with AUTOINCREMENT yields 1,
        // which becomes the entity's id.
        entity.setLatLngId(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GpsRunDetail entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLatLngId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GpsRunDetail entity) {
        // True once an insert or a read has set the id; an entity that has never been saved has a
        // null id.
        return entity.getLatLngId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from entity objects.
        return true;
    }
    
}
