/*
 * Maps WeatherBean objects to rows of the WEATHER_BEAN SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long stored in the "_id" column. createTable and dropTable issue the DDL.
 * The two bindValues overloads write an entity's thirteen fields to statement parameters 1 to 13
 * in the column order of Properties, and readKey and both readEntity methods read that same order
 * back from a cursor, starting at a caller-given offset. After an insert, updateKeyAfterInsert
 * copies the SQLite row id into the entity so that getKey and hasKey can identify it later. The
 * Property ordinals, the createTable column list, the bind indexes and the cursor offsets must all
 * stay in step.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.WeatherBean;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "WEATHER_BEAN".
*/
public class WeatherBeanDao extends AbstractDao<WeatherBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WEATHER_BEAN";

    /**
     * Properties of entity WeatherBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, which makes Long the DAO's key type; its
         * boxed type lets null mean the entity has no row id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * Primitive-typed properties such as this one and WeatherType map to NOT NULL columns, so
         * they are always bound and are read back without a null check.
         */
        public final static Property UtcTime = new Property(2, long.class, "utcTime", false, "UTC_TIME");
        public final static Property WeatherType = new Property(3, int.class, "weatherType", false, "WEATHER_TYPE");
        public final static Property CurrentTemperature = new Property(4, String.class, "currentTemperature", false, "CURRENT_TEMPERATURE");
        public final static Property LowTemperature = new Property(5, String.class, "lowTemperature", false, "LOW_TEMPERATURE");
        public final static Property HightTemperature = new Property(6, String.class, "hightTemperature", false, "HIGHT_TEMPERATURE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Wind_speed = new Property(8, String.class, "wind_speed", false, "WIND_SPEED");
        public final static Property Humidity = new Property(9, String.class, "humidity", false, "HUMIDITY");
        public final static Property Visibility = new Property(10, String.class, "visibility", false, "VISIBILITY");
        public final static Property Uv_intensity = new Property(11, String.class, "uv_intensity", false, "UV_INTENSITY");
        public final static Property Rainfall = new Property(12, String.class, "rainfall", false, "RAINFALL");
    }


    /**
     * Constructor without a session; the two-argument form also passes the owning DaoSession to
     * AbstractDao.
     */
    public WeatherBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and CREATE UNIQUE INDEX statements, so
        // with ifNotExists true, running this again on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so an insert that
        // leaves it NULL gets a new id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 2: utcTime
                "\"WEATHER_TYPE\" INTEGER NOT NULL ," + // 3: weatherType
                "\"CURRENT_TEMPERATURE\" TEXT," + // 4: currentTemperature
                "\"LOW_TEMPERATURE\" TEXT," + // 5: lowTemperature
                "\"HIGHT_TEMPERATURE\" TEXT," + // 6: hightTemperature
                "\"ADDRESS\" TEXT," + // 7: address
                "\"WIND_SPEED\" TEXT," + // 8: wind_speed
                "\"HUMIDITY\" TEXT," + // 9: humidity
                "\"VISIBILITY\" TEXT," + // 10: visibility
                "\"UV_INTENSITY\" TEXT," + // 11: uv_intensity
                "\"RAINFALL\" TEXT);"); // 12: rainfall
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WEATHER_BEAN__id ON \"WEATHER_BEAN\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherBean entity) {
        // Clearing first matters because a compiled statement can be reused for several entities;
        // without it, a null field here would keep the previous entity's value instead of becoming
        // SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound (NULL), so SQLite picks the row id, which
            // updateKeyAfterInsert then stores back on the entity.
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // Primitive fields are bound without a null check; the int weather type is widened to long
        // for bindLong.
        stmt.bindLong(3, entity.getUtcTime());
        stmt.bindLong(4, entity.getWeatherType());
 
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(5, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(6, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(7, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(9, wind_speed);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(10, humidity);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(11, visibility);
        }
 
        String uv_intensity = entity.getUv_intensity();
        if (uv_intensity != null) {
            stmt.bindString(12, uv_intensity);
        }
 
        String rainfall = entity.getRainfall();
        if (rainfall != null) {
            stmt.bindString(13, rainfall);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; any column
     * change has to be made in both overloads with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getUtcTime());
        stmt.bindLong(4, entity.getWeatherType());
 
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(5, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(6, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(7, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(9, wind_speed);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(10, humidity);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(11, visibility);
        }
 
        String uv_intensity = entity.getUv_intensity();
        if (uv_intensity != null) {
            stmt.bindString(12, uv_intensity);
        }
 
        String rainfall = entity.getRainfall();
        if (rainfall != null) {
            stmt.bindString(13, rainfall);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first entity column; offset lets the entity's columns start later
        // in a wider cursor row, and a NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherBean readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so column i of the entity sits at offset + i; for example with
        // offset 3, mac is read from cursor column 4. Nullable TEXT and the id are null-checked,
        // while UTC_TIME and WEATHER_TYPE are read directly.
        WeatherBean entity = new WeatherBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getLong(offset + 2), // utcTime
            cursor.getInt(offset + 3), // weatherType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currentTemperature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lowTemperature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hightTemperature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // wind_speed
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // humidity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // visibility
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uv_intensity
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // rainfall
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherBean entity, int offset) {
        // Refreshes an existing object in place, overwriting every field, including the id, from
        // the same cursor positions that the constructor-based overload uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUtcTime(cursor.getLong(offset + 2));
        entity.setWeatherType(cursor.getInt(offset + 3));
        entity.setCurrentTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLowTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHightTemperature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWind_speed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHumidity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVisibility(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUv_intensity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRainfall(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherBean entity, long rowId) {
        // Writes the SQLite row id into the entity; for example, inserting an entity with a null
        // id that SQLite stores as row 5 leaves entity.getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherBean entity) {
        // A null entity yields a null key here, whereas hasKey dereferences its argument and needs
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherBean entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

}
