/*
 * Ties together the DAOs of this schema. It builds or removes every table, registers each DAO
 * class so its config is ready for sessions, and opens DaoSession objects over one database. A
 * DaoMaster is built on a database first, and newSession is then called to reach the DAOs.
 * OpenHelper opens the database file at SCHEMA_VERSION and creates all tables when the file is
 * new.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** Above 1, so that stores of the first schema go through OpenHelper.onUpgrade. */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs the 22 table creations one after another with the same ifNotExists flag. With
        // false, the first table that already exists stops the call with an error, and the tables
        // after it are not created.
        AlarmBeanDao.createTable(db, ifNotExists);
        BloodPressBeanDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        DeviceInfoBeanDao.createTable(db, ifNotExists);
        GpsPointDataBeanDao.createTable(db, ifNotExists);
        GpsRunDetailDao.createTable(db, ifNotExists);
        HeartRateBeanDao.createTable(db, ifNotExists);
        ImmunityBeanDao.createTable(db, ifNotExists);
        LatLngDetailDao.createTable(db, ifNotExists);
        OxygenBeanDao.createTable(db, ifNotExists);
        PlatformBeanDao.createTable(db, ifNotExists);
        RTKAlarmBeanDao.createTable(db, ifNotExists);
        RTKScheduleBeanDao.createTable(db, ifNotExists);
        RTKSleepBeanDao.createTable(db, ifNotExists);
        RunShowDataDao.createTable(db, ifNotExists);
        SleepBeanDao.createTable(db, ifNotExists);
        StepBeanDao.createTable(db, ifNotExists);
        TemperatureBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WaterClockBeanDao.createTable(db, ifNotExists);
        WeatherBeanDao.createTable(db, ifNotExists);
        WorkoutDataBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same 22 tables in the same order. With ifExists false, a missing table stops
        // the remaining drops.
        AlarmBeanDao.dropTable(db, ifExists);
        BloodPressBeanDao.dropTable(db, ifExists);
        ContactsBeanDao.dropTable(db, ifExists);
        DeviceInfoBeanDao.dropTable(db, ifExists);
        GpsPointDataBeanDao.dropTable(db, ifExists);
        GpsRunDetailDao.dropTable(db, ifExists);
        HeartRateBeanDao.dropTable(db, ifExists);
        ImmunityBeanDao.dropTable(db, ifExists);
        LatLngDetailDao.dropTable(db, ifExists);
        OxygenBeanDao.dropTable(db, ifExists);
        PlatformBeanDao.dropTable(db, ifExists);
        RTKAlarmBeanDao.dropTable(db, ifExists);
        RTKScheduleBeanDao.dropTable(db, ifExists);
        RTKSleepBeanDao.dropTable(db, ifExists);
        RunShowDataDao.dropTable(db, ifExists);
        SleepBeanDao.dropTable(db, ifExists);
        StepBeanDao.dropTable(db, ifExists);
        TemperatureBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WaterClockBeanDao.dropTable(db, ifExists);
        WeatherBeanDao.dropTable(db, ifExists);
        WorkoutDataBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase, so the Database
        // constructor below does the work.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Passes SCHEMA_VERSION to the base class, then registers each DAO class, which adds its
        // config to daoConfigMap. A DAO left out here would have no config in the sessions created
        // below.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmBeanDao.class);
        registerDaoClass(BloodPressBeanDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(DeviceInfoBeanDao.class);
        registerDaoClass(GpsPointDataBeanDao.class);
        registerDaoClass(GpsRunDetailDao.class);
        registerDaoClass(HeartRateBeanDao.class);
        registerDaoClass(ImmunityBeanDao.class);
        registerDaoClass(LatLngDetailDao.class);
        registerDaoClass(OxygenBeanDao.class);
        registerDaoClass(PlatformBeanDao.class);
        registerDaoClass(RTKAlarmBeanDao.class);
        registerDaoClass(RTKScheduleBeanDao.class);
        registerDaoClass(RTKSleepBeanDao.class);
        registerDaoClass(RunShowDataDao.class);
        registerDaoClass(SleepBeanDao.class);
        registerDaoClass(StepBeanDao.class);
        registerDaoClass(TemperatureBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WaterClockBeanDao.class);
        registerDaoClass(WeatherBeanDao.class);
        registerDaoClass(WorkoutDataBeanDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one object per key within the session, so loading the
        // same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip the
        // per-session object cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades are
     * left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SQLiteOpenHelper compares this version with the one stored in the file. It calls
            // onCreate for a new file and onUpgrade when the stored version is lower.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Same as above, with a cursor factory passed through to the database.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only on a new database, where none of the tables
            // exist yet.
            createAllTables(db, false);
        }
    }

}
