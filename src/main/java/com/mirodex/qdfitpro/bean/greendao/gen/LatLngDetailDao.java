/*
 * Maps LatLngDetail objects to rows of the SQLite table LAT_LNG_DETAIL through greenDAO's
 * AbstractDao, which calls these methods to create and drop the table, write rows and read them
 * back. The key type is Void and no column is a primary key, so the key methods return nothing
 * useful and rows are told apart only by the unique index on TIMESTAMP. On writes, bindValues puts
 * entity fields into 1-based statement positions. On reads, readEntity takes them from a cursor at
 * offset plus a 0-based column index. Column order must be identical in Properties, createTable,
 * both bindValues methods and both readEntity methods, or values land in the wrong fields.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.LatLngDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LAT_LNG_DETAIL".
*/
public class LatLngDetailDao extends AbstractDao<LatLngDetail, Void> {

    /**
     * Must stay equal to the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "LAT_LNG_DETAIL";

    /**
     * Properties of entity LatLngDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column index and matches the cursor offsets
         * in readEntity. The fourth argument, false, says the column is not the primary key, and
         * it is false for all 27 properties. Primitive types such as long here map to NOT NULL
         * columns.
         */
        public final static Property Timestamp = new Property(0, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * The boxed Long lets a missing id stay null. That is why LAT_LNG_ID is the only integer
         * column created without NOT NULL.
         */
        public final static Property LatLngId = new Property(1, Long.class, "latLngId", false, "LAT_LNG_ID");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property MapType = new Property(8, int.class, "mapType", false, "MAP_TYPE");
        public final static Property HeartRate = new Property(9, int.class, "heartRate", false, "HEART_RATE");
        public final static Property TotalStep = new Property(10, int.class, "totalStep", false, "TOTAL_STEP");
        public final static Property TotalDistance = new Property(11, double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalTime = new Property(12, double.class, "totalTime", false, "TOTAL_TIME");
        /**
         * String properties map to TEXT columns without NOT NULL, so these fields may be null both
         * in the entity and in the row.
         */
        public final static Property TotalCalorie = new Property(13, String.class, "totalCalorie", false, "TOTAL_CALORIE");
        public final static Property AvgPace = new Property(14, String.class, "avgPace", false, "AVG_PACE");
        public final static Property RecordId = new Property(15, String.class, "recordId", false, "RECORD_ID");
        public final static Property EndTime = new Property(16, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(17, long.class, "duration", false, "DURATION");
        public final static Property ItemDistance = new Property(18, double.class, "itemDistance", false, "ITEM_DISTANCE");
        public final static Property Distance = new Property(19, double.class, "distance", false, "DISTANCE");
        public final static Property LocationTime = new Property(20, long.class, "locationTime", false, "LOCATION_TIME");
        public final static Property Longitude = new Property(21, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(22, double.class, "latitude", false, "LATITUDE");
        public final static Property LocationType = new Property(23, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property City = new Property(24, String.class, "city", false, "CITY");
        /**
         * Speed is a float in the entity but is stored as REAL. readEntity narrows it back with
         * getFloat, so the stored double precision is not kept on the way back.
         */
        public final static Property Speed = new Property(25, float.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(26, double.class, "altitude", false, "ALTITUDE");
    }


    /**
     * Builds the DAO from table configuration alone, with no session attached.
     */
    public LatLngDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also keeps the owning DaoSession, which AbstractDao holds for session-level work.
     */
    public LatLngDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for its index. Passing true lets the call run
        // against a database where both already exist without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns in this statement sets the numbering relied on elsewhere. For
        // example, CITY is the 25th column, so bindValues uses position 25 and readEntity uses
        // offset + 24.
        db.execSQL("CREATE TABLE " + constraint + "\"LAT_LNG_DETAIL\" (" + //
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 0: timestamp
                "\"LAT_LNG_ID\" INTEGER," + // 1: latLngId
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 8: mapType
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 9: heartRate
                "\"TOTAL_STEP\" INTEGER NOT NULL ," + // 10: totalStep
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 11: totalDistance
                "\"TOTAL_TIME\" REAL NOT NULL ," + // 12: totalTime
                "\"TOTAL_CALORIE\" TEXT," + // 13: totalCalorie
                "\"AVG_PACE\" TEXT," + // 14: avgPace
                "\"RECORD_ID\" TEXT," + // 15: recordId
                "\"END_TIME\" INTEGER NOT NULL ," + // 16: endTime
                "\"DURATION\" INTEGER NOT NULL ," + // 17: duration
                "\"ITEM_DISTANCE\" REAL NOT NULL ," + // 18: itemDistance
                "\"DISTANCE\" REAL NOT NULL ," + // 19: distance
                "\"LOCATION_TIME\" INTEGER NOT NULL ," + // 20: locationTime
                "\"LONGITUDE\" REAL NOT NULL ," + // 21: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 22: latitude
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 23: locationType
                "\"CITY\" TEXT," + // 24: city
                "\"SPEED\" REAL NOT NULL ," + // 25: speed
                "\"ALTITUDE\" REAL NOT NULL );"); // 26: altitude
        // Because the index is unique, inserting a second row whose timestamp equals an existing
        // one fails with a constraint error. With no primary key, this is the only uniqueness rule
        // on the table.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LAT_LNG_DETAIL_TIMESTAMP ON \"LAT_LNG_DETAIL\"" +
                " (\"TIMESTAMP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes when the table is dropped, so
        // IDX_LAT_LNG_DETAIL_TIMESTAMP goes with it. With ifExists false, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAT_LNG_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatLngDetail entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every position to NULL, so a skipped field cannot keep the
        // previous entity's value.
        stmt.clearBindings();
        // Position n holds the property with index n - 1. Timestamp has index 0 and is bound at
        // position 1.
        stmt.bindLong(1, entity.getTimestamp());
 
        // When latLngId is null, position 2 is left as cleared, and the row stores NULL.
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(2, latLngId);
        }
        // The int fields are widened to long by bindLong, and no value is lost.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());
 
        // The same null check applies to each String column: TOTAL_CALORIE, AVG_PACE, RECORD_ID
        // and CITY.
        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }
 
        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        // The float speed is widened to double for the REAL column.
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    /**
     * Does the same binding for Android's own SQLiteStatement type. Any change to columns must be
     * made here and in the DatabaseStatement version alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LatLngDetail entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
 
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(2, latLngId);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());
 
        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }
 
        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    /**
     * Always returns null, because the table has no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LatLngDetail readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row. With offset 3,
        // timestamp comes from column 3 and altitude from column 29. The arguments follow the same
        // 27-column order as createTable.
        LatLngDetail entity = new LatLngDetail( //
            cursor.getLong(offset + 0), // timestamp
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // latLngId
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // mapType
            cursor.getInt(offset + 9), // heartRate
            cursor.getInt(offset + 10), // totalStep
            cursor.getDouble(offset + 11), // totalDistance
            cursor.getDouble(offset + 12), // totalTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalCalorie
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avgPace
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recordId
            cursor.getLong(offset + 16), // endTime
            cursor.getLong(offset + 17), // duration
            cursor.getDouble(offset + 18), // itemDistance
            cursor.getDouble(offset + 19), // distance
            cursor.getLong(offset + 20), // locationTime
            cursor.getDouble(offset + 21), // longitude
            cursor.getDouble(offset + 22), // latitude
            cursor.getInt(offset + 23), // locationType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // city
            cursor.getFloat(offset + 25), // speed
            cursor.getDouble(offset + 26) // altitude
        );
        // Returns a new object each time; no instance is looked up or reused, since there is no
        // key to look one up by.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LatLngDetail entity, int offset) {
        // Refreshes an existing instance in place rather than building a new one. It uses the same
        // offset rule and column indexes as the constructing readEntity, so the two must change
        // together.
        entity.setTimestamp(cursor.getLong(offset + 0));
        // The same isNull guard as in the constructing version keeps a NULL id as null instead of
        // reusing the old field value.
        entity.setLatLngId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setMapType(cursor.getInt(offset + 8));
        entity.setHeartRate(cursor.getInt(offset + 9));
        entity.setTotalStep(cursor.getInt(offset + 10));
        entity.setTotalDistance(cursor.getDouble(offset + 11));
        entity.setTotalTime(cursor.getDouble(offset + 12));
        entity.setTotalCalorie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvgPace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecordId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEndTime(cursor.getLong(offset + 16));
        entity.setDuration(cursor.getLong(offset + 17));
        entity.setItemDistance(cursor.getDouble(offset + 18));
        entity.setDistance(cursor.getDouble(offset + 19));
        entity.setLocationTime(cursor.getLong(offset + 20));
        entity.setLongitude(cursor.getDouble(offset + 21));
        entity.setLatitude(cursor.getDouble(offset + 22));
        entity.setLocationType(cursor.getInt(offset + 23));
        entity.setCity(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // As in the constructing version, speed is read back narrowed to float.
        entity.setSpeed(cursor.getFloat(offset + 25));
        entity.setAltitude(cursor.getDouble(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LatLngDetail entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LatLngDetail entity) {
        // Returns null for every entity, in line with readKey and the Void key type. Nothing here
        // gives an entity an identity to look it up by.
        return null;
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(LatLngDetail entity) {
        // Returns false for every entity, matching getKey, so AbstractDao never treats an entity
        // as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities can be changed in place. The refreshing
        // readEntity and the entity's setters depend on this.
        return true;
    }
    
}
