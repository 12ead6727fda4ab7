/*
 * Maps RunShowData objects to and from rows of the RUN_SHOW_DATA SQLite table, supplying the
 * per-table hooks that greenDAO's AbstractDao calls when it inserts, loads, refreshes and updates
 * entities. Each column has a fixed position from 0 to 12, shared by createTable, Properties, both
 * readEntity methods and both bindValues methods; the binders use position plus one because SQLite
 * statement parameters are 1-based. The nullable Long _id is the key: a row inserted without one
 * gets an id from SQLite, which updateKeyAfterInsert copies back into the entity. Only the three
 * *_time text columns may hold NULL; every numeric column is NOT NULL.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qdfitpro.bean.greendao.RunShowData;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class RunShowDataDao extends AbstractDao<RunShowData, Long> {
    /**
     * Name of the backing table; dropTable and createTable write the same name as a literal inside
     * their SQL, so a rename must change all three.
     */
    public static final String TABLENAME = "RUN_SHOW_DATA";
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    public RunShowDataDao(DaoConfig config) {
        super(config);
    }

    public RunShowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long getKey(RunShowData entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RunShowData entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final Long updateKeyAfterInsert(RunShowData entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RunShowData readEntity(Cursor cursor, int offset) {
        RunShowData entity = new RunShowData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // best_step
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // best_step_time
            cursor.getFloat(offset + 3), // best_distance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // best_distance_time
            cursor.getFloat(offset + 5), // best_caluries
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // best_caluries_time
            cursor.getInt(offset + 7), // avg_step
            cursor.getInt(offset + 8), // avg_distance
            cursor.getInt(offset + 9), // avg_kaluries
            cursor.getInt(offset + 10), // week_step
            cursor.getFloat(offset + 11), // week_distances
            cursor.getFloat(offset + 12) // week_caluries
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RunShowData entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBest_step(cursor.getInt(offset + 1));
        entity.setBest_step_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBest_distance(cursor.getFloat(offset + 3));
        entity.setBest_distance_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBest_caluries(cursor.getFloat(offset + 5));
        entity.setBest_caluries_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvg_step(cursor.getInt(offset + 7));
        entity.setAvg_distance(cursor.getInt(offset + 8));
        entity.setAvg_kaluries(cursor.getInt(offset + 9));
        entity.setWeek_step(cursor.getInt(offset + 10));
        entity.setWeek_distances(cursor.getFloat(offset + 11));
        entity.setWeek_caluries(cursor.getFloat(offset + 12));
     }
    @Override
    protected final void bindValues(SQLiteStatement stmt, RunShowData entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // int fields are bound with bindLong and float fields with bindDouble, widening each to
        // SQLite's integer and real storage types.
        stmt.bindLong(2, entity.getBest_step());
 
        String bestStepTime = entity.getBest_step_time();
        if (bestStepTime != null) {
            stmt.bindString(3, bestStepTime);
        }
        stmt.bindDouble(4, entity.getBest_distance());
 
        String bestDistanceTime = entity.getBest_distance_time();
        if (bestDistanceTime != null) {
            stmt.bindString(5, bestDistanceTime);
        }
        stmt.bindDouble(6, entity.getBest_caluries());
 
        String bestCaluriesTime = entity.getBest_caluries_time();
        if (bestCaluriesTime != null) {
            stmt.bindString(7, bestCaluriesTime);
        }
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunShowData entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getBest_step());
 
        String bestStepTime = entity.getBest_step_time();
        if (bestStepTime != null) {
            stmt.bindString(3, bestStepTime);
        }
        stmt.bindDouble(4, entity.getBest_distance());
 
        String bestDistanceTime = entity.getBest_distance_time();
        if (bestDistanceTime != null) {
            stmt.bindString(5, bestDistanceTime);
        }
        stmt.bindDouble(6, entity.getBest_caluries());
 
        String bestCaluriesTime = entity.getBest_caluries_time();
        if (bestCaluriesTime != null) {
            stmt.bindString(7, bestCaluriesTime);
        }
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error; with false, execSQL
        // fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_SHOW_DATA\"";
        db.execSQL(sql);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so a changed column list only
        // takes effect after dropTable.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_SHOW_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BEST_STEP\" INTEGER NOT NULL ," + // 1: best_step
                "\"BEST_STEP_TIME\" TEXT," + // 2: best_step_time
                "\"BEST_DISTANCE\" REAL NOT NULL ," + // 3: best_distance
                "\"BEST_DISTANCE_TIME\" TEXT," + // 4: best_distance_time
                "\"BEST_CALURIES\" REAL NOT NULL ," + // 5: best_caluries
                "\"BEST_CALURIES_TIME\" TEXT," + // 6: best_caluries_time
                "\"AVG_STEP\" INTEGER NOT NULL ," + // 7: avg_step
                "\"AVG_DISTANCE\" INTEGER NOT NULL ," + // 8: avg_distance
                "\"AVG_KALURIES\" INTEGER NOT NULL ," + // 9: avg_kaluries
                "\"WEEK_STEP\" INTEGER NOT NULL ," + // 10: week_step
                "\"WEEK_DISTANCES\" REAL NOT NULL ," + // 11: week_distances
                "\"WEEK_CALURIES\" REAL NOT NULL );"); // 12: week_caluries
    }
    /**
     * Column metadata used to build queries: each ordinal equals the column's position above, the
     * boolean marks the primary key, and the last argument is the SQL column name, which differs
     * in case from the Java property name for every column except _id.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Best_step = new Property(1, int.class, "best_step", false, "BEST_STEP");
        public final static Property Best_step_time = new Property(2, String.class, "best_step_time", false, "BEST_STEP_TIME");
        public final static Property Best_distance = new Property(3, float.class, "best_distance", false, "BEST_DISTANCE");
        public final static Property Best_distance_time = new Property(4, String.class, "best_distance_time", false, "BEST_DISTANCE_TIME");
        public final static Property Best_caluries = new Property(5, float.class, "best_caluries", false, "BEST_CALURIES");
        public final static Property Best_caluries_time = new Property(6, String.class, "best_caluries_time", false, "BEST_CALURIES_TIME");
        public final static Property Avg_step = new Property(7, int.class, "avg_step", false, "AVG_STEP");
        public final static Property Avg_distance = new Property(8, int.class, "avg_distance", false, "AVG_DISTANCE");
        public final static Property Avg_kaluries = new Property(9, int.class, "avg_kaluries", false, "AVG_KALURIES");
        public final static Property Week_step = new Property(10, int.class, "week_step", false, "WEEK_STEP");
        public final static Property Week_distances = new Property(11, float.class, "week_distances", false, "WEEK_DISTANCES");
        public final static Property Week_caluries = new Property(12, float.class, "week_caluries", false, "WEEK_CALURIES");
    }
}
