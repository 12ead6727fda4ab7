/*
 * Supplies the database open helper whose upgrade step keeps existing rows when the schema version
 * rises. On upgrade it hands the database to the greenDAO migration helper together with the
 * listed DAO classes and a listener that routes dropping and recreating every table back to the
 * generated DaoMaster, so the migration always rebuilds against the full current schema.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qdfitpro.bean.greendao.gen.AlarmBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.BloodPressBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.ContactsBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.DaoMaster;
import com.mirodex.qdfitpro.bean.greendao.gen.DeviceInfoBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.GpsPointDataBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.GpsRunDetailDao;
import com.mirodex.qdfitpro.bean.greendao.gen.HeartRateBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.ImmunityBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.LatLngDetailDao;
import com.mirodex.qdfitpro.bean.greendao.gen.OxygenBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.PlatformBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.RTKAlarmBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.RunShowDataDao;
import com.mirodex.qdfitpro.bean.greendao.gen.SleepBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.StepBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.TemperatureBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.UserInfoDao;
import com.mirodex.qdfitpro.bean.greendao.gen.WaterClockBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.WeatherBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.WorkoutDataBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * Extends the generated open helper so that only the upgrade step is replaced; building a fresh
 * database is left to the parent.
 */
public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Passes the database file name and optional cursor factory straight to the parent; this class
     * adds no work until the stored version is older than the schema version.
     */
    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The same migration runs for every version step, since oldVersion and newVersion are
        // never read; only tables of the DAO classes named after the listener have their rows
        // carried across the drop and rebuild.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // Called back by the migration to rebuild the schema; ifNotExists lets it skip
                // tables that are already present.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Called back before the rebuild; ifExists keeps the drop from failing on a table
                // that is absent.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DeviceInfoBeanDao.class,
                TemperatureBeanDao.class,
                ImmunityBeanDao.class,
                BloodPressBeanDao.class,
                AlarmBeanDao.class,
                GpsRunDetailDao.class,
                HeartRateBeanDao.class,
                LatLngDetailDao.class,
                PlatformBeanDao.class,
                RunShowDataDao.class,
                SleepBeanDao.class,
                StepBeanDao.class,
                UserInfoDao.class,
                WaterClockBeanDao.class,
                DeviceInfoBeanDao.class,
                WeatherBeanDao.class,
                OxygenBeanDao.class,
                ContactsBeanDao.class,
                RTKAlarmBeanDao.class,
                WorkoutDataBeanDao.class,
                GpsPointDataBeanDao.class

        );
    }
}
