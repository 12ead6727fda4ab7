/*
 * Maps WorkoutDataBean objects to rows of the WORKOUT_DATA_BEAN SQLite table, with seventeen
 * columns written and read in the order of Properties. No property is flagged as primary key, so
 * the key type is Void: readKey, getKey and updateKeyAfterInsert return null and hasKey returns
 * false, meaning rows are never addressed through an entity key. The schema's only uniqueness rule
 * is the unique index on START_TIME. The bindValues overloads, the two readEntity methods, the
 * Property ordinals and the createTable column list must keep the same index order.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "WORKOUT_DATA_BEAN".
*/
public class WorkoutDataBeanDao extends AbstractDao<WorkoutDataBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WORKOUT_DATA_BEAN";

    /**
     * Properties of entity WorkoutDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here passes false for the primary-key flag, which is why the DAO is typed
         * with Void as its key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property SportType = new Property(1, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        /**
         * START_TIME carries the table's unique index, so two workouts with the same startTime,
         * say 1000 for both, cannot both be inserted; the second insert fails the constraint.
         */
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property DevId = new Property(6, String.class, "devId", false, "DEV_ID");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property TotalTime = new Property(8, int.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Calorie = new Property(9, int.class, "calorie", false, "CALORIE");
        public final static Property Count = new Property(10, int.class, "count", false, "COUNT");
        public final static Property Distance = new Property(11, int.class, "distance", false, "DISTANCE");
        /**
         * Float properties map to REAL columns; they are bound with bindDouble and read with
         * getFloat, and float to double to float round-trips exactly.
         */
        public final static Property Speed = new Property(12, float.class, "speed", false, "SPEED");
        public final static Property AvgHeart = new Property(13, int.class, "avgHeart", false, "AVG_HEART");
        public final static Property MaxHeart = new Property(14, int.class, "maxHeart", false, "MAX_HEART");
        public final static Property MaxSpeed = new Property(15, float.class, "maxSpeed", false, "MAX_SPEED");
        public final static Property UploadTime = new Property(16, long.class, "uploadTime", false, "UPLOAD_TIME");
    }


    public WorkoutDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkoutDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID and DEV_ID may be NULL; every other column is NOT NULL and matches a
        // primitive field. The same ifNotExists prefix also guards the START_TIME index statement.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKOUT_DATA_BEAN\" (" + //
                "\"USER_ID\" TEXT," + // 0: userId
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 1: sportType
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"DEV_ID\" TEXT," + // 6: devId
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 8: totalTime
                "\"CALORIE\" INTEGER NOT NULL ," + // 9: calorie
                "\"COUNT\" INTEGER NOT NULL ," + // 10: count
                "\"DISTANCE\" INTEGER NOT NULL ," + // 11: distance
                "\"SPEED\" REAL NOT NULL ," + // 12: speed
                "\"AVG_HEART\" INTEGER NOT NULL ," + // 13: avgHeart
                "\"MAX_HEART\" INTEGER NOT NULL ," + // 14: maxHeart
                "\"MAX_SPEED\" REAL NOT NULL ," + // 15: maxSpeed
                "\"UPLOAD_TIME\" INTEGER NOT NULL );"); // 16: uploadTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORKOUT_DATA_BEAN_START_TIME ON \"WORKOUT_DATA_BEAN\"" +
                " (\"START_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKOUT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkoutDataBean entity) {
        // Clearing first stops a reused statement from keeping the previous entity's userId or
        // devId when the current one is null; unbound parameters become SQL NULL.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // Parameter n holds property ordinal n - 1; for example, sportType (ordinal 1) goes to
        // parameter 2.
        stmt.bindLong(2, entity.getSportType());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(7, devId);
        }
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getTotalTime());
        stmt.bindLong(10, entity.getCalorie());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getDistance());
        // Speed and maxSpeed are the only REAL columns, so they are the only fields bound with
        // bindDouble.
        stmt.bindDouble(13, entity.getSpeed());
        stmt.bindLong(14, entity.getAvgHeart());
        stmt.bindLong(15, entity.getMaxHeart());
        stmt.bindDouble(16, entity.getMaxSpeed());
        stmt.bindLong(17, entity.getUploadTime());
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkoutDataBean entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getSportType());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(7, devId);
        }
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getTotalTime());
        stmt.bindLong(10, entity.getCalorie());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getDistance());
        stmt.bindDouble(13, entity.getSpeed());
        stmt.bindLong(14, entity.getAvgHeart());
        stmt.bindLong(15, entity.getMaxHeart());
        stmt.bindDouble(16, entity.getMaxSpeed());
        stmt.bindLong(17, entity.getUploadTime());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the offset is ignored and no cursor value is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WorkoutDataBean readEntity(Cursor cursor, int offset) {
        // Positional constructor with seventeen arguments read from offset + 0 to offset + 16;
        // only userId and devId are null-checked because the other columns are NOT NULL.
        WorkoutDataBean entity = new WorkoutDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // sportType
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getLong(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // devId
            cursor.getLong(offset + 7), // endTime
            cursor.getInt(offset + 8), // totalTime
            cursor.getInt(offset + 9), // calorie
            cursor.getInt(offset + 10), // count
            cursor.getInt(offset + 11), // distance
            cursor.getFloat(offset + 12), // speed
            cursor.getInt(offset + 13), // avgHeart
            cursor.getInt(offset + 14), // maxHeart
            cursor.getFloat(offset + 15), // maxSpeed
            cursor.getLong(offset + 16) // uploadTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkoutDataBean entity, int offset) {
        // Overwrites every field of an existing object from the same cursor positions that the
        // constructor-based overload uses.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSportType(cursor.getInt(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setDevId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setTotalTime(cursor.getInt(offset + 8));
        entity.setCalorie(cursor.getInt(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setDistance(cursor.getInt(offset + 11));
        entity.setSpeed(cursor.getFloat(offset + 12));
        entity.setAvgHeart(cursor.getInt(offset + 13));
        entity.setMaxHeart(cursor.getInt(offset + 14));
        entity.setMaxSpeed(cursor.getFloat(offset + 15));
        entity.setUploadTime(cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WorkoutDataBean entity, long rowId) {
        // The row id SQLite assigns is discarded and the entity is left unchanged, since it has no
        // field to hold a key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WorkoutDataBean entity) {
        // Returns null for any entity, including a non-null one, because the type defines no key.
        return null;
    }

    @Override
    public boolean hasKey(WorkoutDataBean entity) {
        // Always false, so no entity of this type is ever treated as having a key.
        return false;
    }

}
