/*
 * Maps PlatformBean objects to rows of the PLATFORM_BEAN SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long id. After the id, each row has four nullable TEXT fields (platform,
 * version, btMac, versionName) and nine int fields stored as NOT NULL INTEGER. createTable and
 * dropTable manage the table, and createTable adds no index besides the primary key. bindValues
 * writes the fields into parameters 1 to 14, and readKey and the readEntity overloads read them
 * back from columns offset+0 to offset+13. Because the String fields sit at positions 1, 2, 12 and
 * 13, a new field must go at the same position in Properties, the SQL, both binders and both
 * readers.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.PlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLATFORM_BEAN".
*/
public class PlatformBeanDao extends AbstractDao<PlatformBean, Long> {

    /**
     * Matches the quoted name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "PLATFORM_BEAN";

    /**
     * Properties of entity PlatformBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and bind index n + 1; for example, BtMac at 12 is
         * bound at 13 and read from offset + 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Platform = new Property(1, String.class, "platform", false, "PLATFORM");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property IsHasStep = new Property(3, int.class, "isHasStep", false, "IS_HAS_STEP");
        public final static Property IsHasSleep = new Property(4, int.class, "isHasSleep", false, "IS_HAS_SLEEP");
        public final static Property LongSit = new Property(5, int.class, "longSit", false, "LONG_SIT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property StepHistory = new Property(7, int.class, "stepHistory", false, "STEP_HISTORY");
        public final static Property SleepHistory = new Property(8, int.class, "sleepHistory", false, "SLEEP_HISTORY");
        public final static Property ScreenType = new Property(9, int.class, "screenType", false, "SCREEN_TYPE");
        /**
         * The names scrrenWeight and scrrenHeight carry into the column names SCRREN_WEIGHT and
         * SCRREN_HEIGHT, so SQL must use those exact spellings.
         */
        public final static Property ScrrenWeight = new Property(10, int.class, "scrrenWeight", false, "SCRREN_WEIGHT");
        public final static Property ScrrenHeight = new Property(11, int.class, "scrrenHeight", false, "SCRREN_HEIGHT");
        public final static Property BtMac = new Property(12, String.class, "btMac", false, "BT_MAC");
        public final static Property VersionName = new Property(13, String.class, "versionName", false, "VERSION_NAME");
    }


    public PlatformBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PlatformBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, in which case creating a table that already exists
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the time-keyed tables, this one gets no UNIQUE index, so nothing in this schema
        // stops several rows from having equal field values.
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLATFORM\" TEXT," + // 1: platform
                "\"VERSION\" TEXT," + // 2: version
                "\"IS_HAS_STEP\" INTEGER NOT NULL ," + // 3: isHasStep
                "\"IS_HAS_SLEEP\" INTEGER NOT NULL ," + // 4: isHasSleep
                "\"LONG_SIT\" INTEGER NOT NULL ," + // 5: longSit
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"STEP_HISTORY\" INTEGER NOT NULL ," + // 7: stepHistory
                "\"SLEEP_HISTORY\" INTEGER NOT NULL ," + // 8: sleepHistory
                "\"SCREEN_TYPE\" INTEGER NOT NULL ," + // 9: screenType
                "\"SCRREN_WEIGHT\" INTEGER NOT NULL ," + // 10: scrrenWeight
                "\"SCRREN_HEIGHT\" INTEGER NOT NULL ," + // 11: scrrenHeight
                "\"BT_MAC\" TEXT," + // 12: btMac
                "\"VERSION_NAME\" TEXT);"); // 13: versionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformBean entity) {
        // Needed because five parameters are bound conditionally; without it, a null platform
        // could keep the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves _id unbound so SQLite assigns it, and updateKeyAfterInsert copies it
        // back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        // The nine int fields at indexes 4 to 12 are bound without checks, as their columns are
        // NOT NULL.
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());
 
        // For example, an entity with btMac null and versionName set binds 1 to 12 (or 2 to 12
        // without an id), leaves 13 as NULL and binds 14.
        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    /**
     * Same body as the DatabaseStatement overload, for a raw SQLiteStatement; keep both in step,
     * or rows would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());
 
        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlatformBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, one per column; isNull guards only columns 0, 1,
        // 2, 12 and 13. With offset 0, screenType is read from column 9 and versionName from
        // column 13.
        PlatformBean entity = new PlatformBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // platform
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.getInt(offset + 3), // isHasStep
            cursor.getInt(offset + 4), // isHasSleep
            cursor.getInt(offset + 5), // longSit
            cursor.getInt(offset + 6), // heartRate
            cursor.getInt(offset + 7), // stepHistory
            cursor.getInt(offset + 8), // sleepHistory
            cursor.getInt(offset + 9), // screenType
            cursor.getInt(offset + 10), // scrrenWeight
            cursor.getInt(offset + 11), // scrrenHeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // btMac
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // versionName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlatformBean entity, int offset) {
        // Fills an existing PlatformBean from the same fourteen positions, overwriting every field
        // and setting nulls for NULL text columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlatform(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsHasStep(cursor.getInt(offset + 3));
        entity.setIsHasSleep(cursor.getInt(offset + 4));
        entity.setLongSit(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setStepHistory(cursor.getInt(offset + 7));
        entity.setSleepHistory(cursor.getInt(offset + 8));
        entity.setScreenType(cursor.getInt(offset + 9));
        entity.setScrrenWeight(cursor.getInt(offset + 10));
        entity.setScrrenHeight(cursor.getInt(offset + 11));
        entity.setBtMac(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlatformBean entity, long rowId) {
        // Writes SQLite's row id into the entity and returns it boxed as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlatformBean entity) {
        // Null input gives null, as does an entity whose id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformBean entity) {
        // Requires a non-null entity; returns true once an id is present, whether it was set by
        // hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Unconditionally true, so AbstractDao treats PlatformBean as an updatable entity.
        return true;
    }
    
}
