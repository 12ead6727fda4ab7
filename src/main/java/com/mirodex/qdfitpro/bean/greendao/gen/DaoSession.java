/*
 * Builds one data-access object (DAO) for each of 22 entity tables and binds them all to one
 * database and one identity-scope choice. The constructor takes the caller's shared map of
 * DaoConfig templates. For each entity it clones the template, sets the clone's identity scope
 * from the given type, and builds the DAO on that clone with this session. It then registers the
 * DAO under its entity class so the base session can route generic entity calls to it. clear()
 * empties every clone's entity cache, and the getters hand out the DAOs built in the constructor.
 */
package com.mirodex.qdfitpro.bean.greendao.gen;

import com.mirodex.qdfitpro.bean.greendao.AlarmBean;
import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.ContactsBean;
import com.mirodex.qdfitpro.bean.greendao.DeviceInfoBean;
import com.mirodex.qdfitpro.bean.greendao.GpsPointDataBean;
import com.mirodex.qdfitpro.bean.greendao.GpsRunDetail;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.ImmunityBean;
import com.mirodex.qdfitpro.bean.greendao.LatLngDetail;
import com.mirodex.qdfitpro.bean.greendao.OxygenBean;
import com.mirodex.qdfitpro.bean.greendao.PlatformBean;
import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;
import com.mirodex.qdfitpro.bean.greendao.RTKScheduleBean;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.RunShowData;
import com.mirodex.qdfitpro.bean.greendao.SleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.UserInfo;
import com.mirodex.qdfitpro.bean.greendao.WaterClockBean;
import com.mirodex.qdfitpro.bean.greendao.WeatherBean;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Extends AbstractDaoSession, whose generic methods such as insert, update, delete and load pick a
 * DAO by entity class from the registrations made in the constructor. This subclass adds typed
 * getters on top of that.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are this session's own copies, not the templates in the caller's map. Any
     * identity cache they hold belongs to this session alone. Each one is set once in the
     * constructor and then only cleared by clear().
     */
    private final DaoConfig alarmBeanDaoConfig;
    private final DaoConfig bloodPressBeanDaoConfig;
    private final DaoConfig contactsBeanDaoConfig;
    private final DaoConfig deviceInfoBeanDaoConfig;
    private final DaoConfig gpsPointDataBeanDaoConfig;
    private final DaoConfig gpsRunDetailDaoConfig;
    private final DaoConfig heartRateBeanDaoConfig;
    private final DaoConfig immunityBeanDaoConfig;
    private final DaoConfig latLngDetailDaoConfig;
    private final DaoConfig oxygenBeanDaoConfig;
    private final DaoConfig platformBeanDaoConfig;
    private final DaoConfig rTKAlarmBeanDaoConfig;
    private final DaoConfig rTKScheduleBeanDaoConfig;
    private final DaoConfig rTKSleepBeanDaoConfig;
    private final DaoConfig runShowDataDaoConfig;
    private final DaoConfig sleepBeanDaoConfig;
    private final DaoConfig stepBeanDaoConfig;
    private final DaoConfig temperatureBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig waterClockBeanDaoConfig;
    private final DaoConfig weatherBeanDaoConfig;
    private final DaoConfig workoutDataBeanDaoConfig;

    /**
     * Each DAO is bound to the config with the matching name above and to this session. The
     * pairing has to stay one to one, or a DAO would read and write through another entity's table
     * description.
     */
    private final AlarmBeanDao alarmBeanDao;
    private final BloodPressBeanDao bloodPressBeanDao;
    private final ContactsBeanDao contactsBeanDao;
    private final DeviceInfoBeanDao deviceInfoBeanDao;
    private final GpsPointDataBeanDao gpsPointDataBeanDao;
    private final GpsRunDetailDao gpsRunDetailDao;
    private final HeartRateBeanDao heartRateBeanDao;
    private final ImmunityBeanDao immunityBeanDao;
    private final LatLngDetailDao latLngDetailDao;
    private final OxygenBeanDao oxygenBeanDao;
    private final PlatformBeanDao platformBeanDao;
    private final RTKAlarmBeanDao rTKAlarmBeanDao;
    private final RTKScheduleBeanDao rTKScheduleBeanDao;
    private final RTKSleepBeanDao rTKSleepBeanDao;
    private final RunShowDataDao runShowDataDao;
    private final SleepBeanDao sleepBeanDao;
    private final StepBeanDao stepBeanDao;
    private final TemperatureBeanDao temperatureBeanDao;
    private final UserInfoDao userInfoDao;
    private final WaterClockBeanDao waterClockBeanDao;
    private final WeatherBeanDao weatherBeanDao;
    private final WorkoutDataBeanDao workoutDataBeanDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every one of the 22 DAO classes. A missing
     * entry makes get return null, and the clone call then throws NullPointerException before any
     * DAO exists. The map itself is only read here and never modified.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The base class keeps db, and its transaction helpers run against this same database.
        super(db);

        // Cloning matters because initIdentityScope mutates the config it is called on. Without
        // the clone, the shared template would get this session's cache, and every other session
        // built from the same map would share that cache.
        alarmBeanDaoConfig = daoConfigMap.get(AlarmBeanDao.class).clone();
        // With IdentityScopeType.Session, this creates a cache keyed by primary key. Loading the
        // StepBean row with key 5 twice then returns the same Java object both times. With
        // IdentityScopeType.None, no cache is made, so the same two loads return two separate
        // objects holding equal data.
        alarmBeanDaoConfig.initIdentityScope(type);

        bloodPressBeanDaoConfig = daoConfigMap.get(BloodPressBeanDao.class).clone();
        bloodPressBeanDaoConfig.initIdentityScope(type);

        contactsBeanDaoConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanDaoConfig.initIdentityScope(type);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).clone();
        deviceInfoBeanDaoConfig.initIdentityScope(type);

        gpsPointDataBeanDaoConfig = daoConfigMap.get(GpsPointDataBeanDao.class).clone();
        gpsPointDataBeanDaoConfig.initIdentityScope(type);

        gpsRunDetailDaoConfig = daoConfigMap.get(GpsRunDetailDao.class).clone();
        gpsRunDetailDaoConfig.initIdentityScope(type);

        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).clone();
        heartRateBeanDaoConfig.initIdentityScope(type);

        immunityBeanDaoConfig = daoConfigMap.get(ImmunityBeanDao.class).clone();
        immunityBeanDaoConfig.initIdentityScope(type);

        latLngDetailDaoConfig = daoConfigMap.get(LatLngDetailDao.class).clone();
        latLngDetailDaoConfig.initIdentityScope(type);

        oxygenBeanDaoConfig = daoConfigMap.get(OxygenBeanDao.class).clone();
        oxygenBeanDaoConfig.initIdentityScope(type);

        platformBeanDaoConfig = daoConfigMap.get(PlatformBeanDao.class).clone();
        platformBeanDaoConfig.initIdentityScope(type);

        rTKAlarmBeanDaoConfig = daoConfigMap.get(RTKAlarmBeanDao.class).clone();
        rTKAlarmBeanDaoConfig.initIdentityScope(type);

        rTKScheduleBeanDaoConfig = daoConfigMap.get(RTKScheduleBeanDao.class).clone();
        rTKScheduleBeanDaoConfig.initIdentityScope(type);

        rTKSleepBeanDaoConfig = daoConfigMap.get(RTKSleepBeanDao.class).clone();
        rTKSleepBeanDaoConfig.initIdentityScope(type);

        runShowDataDaoConfig = daoConfigMap.get(RunShowDataDao.class).clone();
        runShowDataDaoConfig.initIdentityScope(type);

        sleepBeanDaoConfig = daoConfigMap.get(SleepBeanDao.class).clone();
        sleepBeanDaoConfig.initIdentityScope(type);

        stepBeanDaoConfig = daoConfigMap.get(StepBeanDao.class).clone();
        stepBeanDaoConfig.initIdentityScope(type);

        temperatureBeanDaoConfig = daoConfigMap.get(TemperatureBeanDao.class).clone();
        temperatureBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        waterClockBeanDaoConfig = daoConfigMap.get(WaterClockBeanDao.class).clone();
        waterClockBeanDaoConfig.initIdentityScope(type);

        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).clone();
        weatherBeanDaoConfig.initIdentityScope(type);

        workoutDataBeanDaoConfig = daoConfigMap.get(WorkoutDataBeanDao.class).clone();
        workoutDataBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is cloned and scoped, so each DAO starts with
        // its final cache setting. Passing this lets a DAO reach the session and, through it, the
        // other registered DAOs.
        alarmBeanDao = new AlarmBeanDao(alarmBeanDaoConfig, this);
        bloodPressBeanDao = new BloodPressBeanDao(bloodPressBeanDaoConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanDaoConfig, this);
        deviceInfoBeanDao = new DeviceInfoBeanDao(deviceInfoBeanDaoConfig, this);
        gpsPointDataBeanDao = new GpsPointDataBeanDao(gpsPointDataBeanDaoConfig, this);
        gpsRunDetailDao = new GpsRunDetailDao(gpsRunDetailDaoConfig, this);
        heartRateBeanDao = new HeartRateBeanDao(heartRateBeanDaoConfig, this);
        immunityBeanDao = new ImmunityBeanDao(immunityBeanDaoConfig, this);
        latLngDetailDao = new LatLngDetailDao(latLngDetailDaoConfig, this);
        oxygenBeanDao = new OxygenBeanDao(oxygenBeanDaoConfig, this);
        platformBeanDao = new PlatformBeanDao(platformBeanDaoConfig, this);
        rTKAlarmBeanDao = new RTKAlarmBeanDao(rTKAlarmBeanDaoConfig, this);
        rTKScheduleBeanDao = new RTKScheduleBeanDao(rTKScheduleBeanDaoConfig, this);
        rTKSleepBeanDao = new RTKSleepBeanDao(rTKSleepBeanDaoConfig, this);
        runShowDataDao = new RunShowDataDao(runShowDataDaoConfig, this);
        sleepBeanDao = new SleepBeanDao(sleepBeanDaoConfig, this);
        stepBeanDao = new StepBeanDao(stepBeanDaoConfig, this);
        temperatureBeanDao = new TemperatureBeanDao(temperatureBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        waterClockBeanDao = new WaterClockBeanDao(waterClockBeanDaoConfig, this);
        weatherBeanDao = new WeatherBeanDao(weatherBeanDaoConfig, this);
        workoutDataBeanDao = new WorkoutDataBeanDao(workoutDataBeanDaoConfig, this);

        // registerDao stores the pair in the base session's class-to-DAO map. A call such as
        // insert(entity) then looks up entity.getClass() in that map. The lookup is by exact
        // class, so an entity class without a registration here makes those generic calls fail,
        // even if its DAO exists.
        registerDao(AlarmBean.class, alarmBeanDao);
        registerDao(BloodPressBean.class, bloodPressBeanDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(GpsPointDataBean.class, gpsPointDataBeanDao);
        registerDao(GpsRunDetail.class, gpsRunDetailDao);
        registerDao(HeartRateBean.class, heartRateBeanDao);
        registerDao(ImmunityBean.class, immunityBeanDao);
        registerDao(LatLngDetail.class, latLngDetailDao);
        registerDao(OxygenBean.class, oxygenBeanDao);
        registerDao(PlatformBean.class, platformBeanDao);
        registerDao(RTKAlarmBean.class, rTKAlarmBeanDao);
        registerDao(RTKScheduleBean.class, rTKScheduleBeanDao);
        registerDao(RTKSleepBean.class, rTKSleepBeanDao);
        registerDao(RunShowData.class, runShowDataDao);
        registerDao(SleepBean.class, sleepBeanDao);
        registerDao(StepBean.class, stepBeanDao);
        registerDao(TemperatureBean.class, temperatureBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WaterClockBean.class, waterClockBeanDao);
        registerDao(WeatherBean.class, weatherBeanDao);
        // Adding a new entity means keeping six places in step: a config field, the
        // clone-and-scope pair, the DAO construction, the registration, the clearIdentityScope
        // line in clear(), and a getter.
        registerDao(WorkoutDataBean.class, workoutDataBeanDao);
    }
    
    /**
     * This only empties the in-memory caches and never touches database rows. After a call, the
     * next load of any entity reads fresh data from the database instead of returning a previously
     * cached object. Configs created with IdentityScopeType.None have no cache, so clearing them
     * does nothing. Call this when rows were changed by means that bypass these DAOs, so cached
     * objects do not hide those changes.
     */
    public void clear() {
        // The order of the clear calls does not matter, because each cache belongs to one config
        // and none depends on another.
        alarmBeanDaoConfig.clearIdentityScope();
        bloodPressBeanDaoConfig.clearIdentityScope();
        contactsBeanDaoConfig.clearIdentityScope();
        deviceInfoBeanDaoConfig.clearIdentityScope();
        gpsPointDataBeanDaoConfig.clearIdentityScope();
        gpsRunDetailDaoConfig.clearIdentityScope();
        heartRateBeanDaoConfig.clearIdentityScope();
        immunityBeanDaoConfig.clearIdentityScope();
        latLngDetailDaoConfig.clearIdentityScope();
        oxygenBeanDaoConfig.clearIdentityScope();
        platformBeanDaoConfig.clearIdentityScope();
        rTKAlarmBeanDaoConfig.clearIdentityScope();
        rTKScheduleBeanDaoConfig.clearIdentityScope();
        rTKSleepBeanDaoConfig.clearIdentityScope();
        runShowDataDaoConfig.clearIdentityScope();
        sleepBeanDaoConfig.clearIdentityScope();
        stepBeanDaoConfig.clearIdentityScope();
        temperatureBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        waterClockBeanDaoConfig.clearIdentityScope();
        weatherBeanDaoConfig.clearIdentityScope();
        workoutDataBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same DAO instance on each call. That instance was created once in
     * the constructor and stays tied to this session's database and caches. A DAO taken from one
     * session keeps that session's cache even if the caller later opens another session.
     */
    public AlarmBeanDao getAlarmBeanDao() {
        return alarmBeanDao;
    }

    public BloodPressBeanDao getBloodPressBeanDao() {
        return bloodPressBeanDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public DeviceInfoBeanDao getDeviceInfoBeanDao() {
        return deviceInfoBeanDao;
    }

    public GpsPointDataBeanDao getGpsPointDataBeanDao() {
        return gpsPointDataBeanDao;
    }

    public GpsRunDetailDao getGpsRunDetailDao() {
        return gpsRunDetailDao;
    }

    public HeartRateBeanDao getHeartRateBeanDao() {
        return heartRateBeanDao;
    }

    public ImmunityBeanDao getImmunityBeanDao() {
        return immunityBeanDao;
    }

    public LatLngDetailDao getLatLngDetailDao() {
        return latLngDetailDao;
    }

    public OxygenBeanDao getOxygenBeanDao() {
        return oxygenBeanDao;
    }

    public PlatformBeanDao getPlatformBeanDao() {
        return platformBeanDao;
    }

    /**
     * This DAO's field starts with a lower-case r (rTKAlarmBeanDao) while the getter keeps the
     * upper-case RTK form. The same pattern holds for the two other RTK getters below.
     */
    public RTKAlarmBeanDao getRTKAlarmBeanDao() {
        return rTKAlarmBeanDao;
    }

    public RTKScheduleBeanDao getRTKScheduleBeanDao() {
        return rTKScheduleBeanDao;
    }

    public RTKSleepBeanDao getRTKSleepBeanDao() {
        return rTKSleepBeanDao;
    }

    public RunShowDataDao getRunShowDataDao() {
        return runShowDataDao;
    }

    public SleepBeanDao getSleepBeanDao() {
        return sleepBeanDao;
    }

    public StepBeanDao getStepBeanDao() {
        return stepBeanDao;
    }

    public TemperatureBeanDao getTemperatureBeanDao() {
        return temperatureBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WaterClockBeanDao getWaterClockBeanDao() {
        return waterClockBeanDao;
    }

    public WeatherBeanDao getWeatherBeanDao() {
        return weatherBeanDao;
    }

    /**
     * All DAO fields are final and assigned unconditionally in the constructor. So this getter,
     * like the others, never returns null on a fully constructed session.
     */
    public WorkoutDataBeanDao getWorkoutDataBeanDao() {
        return workoutDataBeanDao;
    }

}
