/*
 * Maps DeviceInfoBean objects to rows of DEVICE_INFO_BEAN through greenDAO. createTable and
 * dropTable manage the table, the two bindValues overloads copy an entity's eleven fields into
 * statement parameters, and the two readEntity methods copy a cursor row back. Each field's
 * ordinal n in Properties, parameter n+1 and cursor column offset+n must agree. For example,
 * deviceVersion has ordinal 10, binds as parameter 11 and is read at offset+10.
 * updateKeyAfterInsert then puts SQLite's row id on the entity.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.DeviceInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_INFO_BEAN".
*/
public class DeviceInfoBeanDao extends AbstractDao<DeviceInfoBean, Long> {

    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    /**
     * Properties of entity DeviceInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nullable Long key, null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Text column, where a null value is stored as NULL.
         */
        public final static Property ProtocolVersion = new Property(1, String.class, "protocolVersion", false, "PROTOCOL_VERSION");
        /**
         * Kept as text, so the value is stored and read back as written, with no parsing here.
         */
        public final static Property FuncMask = new Property(2, String.class, "funcMask", false, "FUNC_MASK");
        /**
         * maxAlarm and maxWaterAlarm are primitive ints, so their columns are NOT NULL and zero is
         * stored as zero, never as NULL.
         */
        public final static Property MaxAlarm = new Property(3, int.class, "maxAlarm", false, "MAX_ALARM");
        public final static Property MaxWaterAlarm = new Property(4, int.class, "maxWaterAlarm", false, "MAX_WATER_ALARM");
        /**
         * A boolean held in an INTEGER column as 1 or 0.
         */
        public final static Property SupportCloseNotify = new Property(5, boolean.class, "supportCloseNotify", false, "SUPPORT_CLOSE_NOTIFY");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property FotaSupplier = new Property(7, String.class, "fotaSupplier", false, "FOTA_SUPPLIER");
        public final static Property Mid = new Property(8, String.class, "mid", false, "MID");
        public final static Property DeviceModel = new Property(9, String.class, "deviceModel", false, "DEVICE_MODEL");
        /**
         * The last ordinal. A property added after it needs ordinal 11, parameter 12 and cursor
         * column offset+11.
         */
        public final static Property DeviceVersion = new Property(10, String.class, "deviceVersion", false, "DEVICE_VERSION");
    }


    public DeviceInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this prefix turns the statement into CREATE TABLE IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns allow NULL, while the three columns backed by primitives are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROTOCOL_VERSION\" TEXT," + // 1: protocolVersion
                "\"FUNC_MASK\" TEXT," + // 2: funcMask
                "\"MAX_ALARM\" INTEGER NOT NULL ," + // 3: maxAlarm
                "\"MAX_WATER_ALARM\" INTEGER NOT NULL ," + // 4: maxWaterAlarm
                "\"SUPPORT_CLOSE_NOTIFY\" INTEGER NOT NULL ," + // 5: supportCloseNotify
                "\"DEVICE_TYPE\" TEXT," + // 6: deviceType
                "\"FOTA_SUPPLIER\" TEXT," + // 7: fotaSupplier
                "\"MID\" TEXT," + // 8: mid
                "\"DEVICE_MODEL\" TEXT," + // 9: deviceModel
                "\"DEVICE_VERSION\" TEXT);"); // 10: deviceVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfoBean entity) {
        // Needed because null text fields are skipped below. Clearing first leaves them NULL
        // rather than holding the value bound for the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(2, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(3, funcMask);
        }
        // The ints are bound with no null check, since they cannot be null.
        stmt.bindLong(4, entity.getMaxAlarm());
        stmt.bindLong(5, entity.getMaxWaterAlarm());
        // true binds 1 and false binds 0.
        stmt.bindLong(6, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(8, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(9, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(10, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            // The eleventh and last parameter, matching ordinal 10.
            stmt.bindString(11, deviceVersion);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload for Android's SQLiteStatement, so
     * changes must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(2, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(3, funcMask);
        }
        stmt.bindLong(4, entity.getMaxAlarm());
        stmt.bindLong(5, entity.getMaxWaterAlarm());
        stmt.bindLong(6, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(8, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(9, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(10, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset and gives null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceInfoBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity with the constructor's arguments in column order. Text columns map
        // NULL to null, the ints use getInt, and SUPPORT_CLOSE_NOTIFY is true for any nonzero
        // value.
        DeviceInfoBean entity = new DeviceInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // protocolVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // funcMask
            cursor.getInt(offset + 3), // maxAlarm
            cursor.getInt(offset + 4), // maxWaterAlarm
            cursor.getShort(offset + 5) != 0, // supportCloseNotify
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fotaSupplier
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceModel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // deviceVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceInfoBean entity, int offset) {
        // Fills an existing entity, replacing all eleven fields with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProtocolVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuncMask(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaxAlarm(cursor.getInt(offset + 3));
        entity.setMaxWaterAlarm(cursor.getInt(offset + 4));
        // Any nonzero stored value reads as true, so a row holding 2 still gives true.
        entity.setSupportCloseNotify(cursor.getShort(offset + 5) != 0);
        entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFotaSupplier(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfoBean entity, long rowId) {
        // Puts the new row id on the entity, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceInfoBean entity) {
        if(entity != null) {
            // A null entity gives null rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfoBean entity) {
        // Reads entity without a null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be updated by key.
        return true;
    }
    
}
