/*
 * Holds one GenericDao wrapper per greenDAO entity type, pairing each bean class with the matching
 * DAO taken from the shared DatabaseManager session. A single instance is built eagerly when the
 * class is first initialized, so the database session must be obtainable at that moment. The
 * constructor wires all twenty stores and nothing reassigns them afterward. Callers reach a store
 * through getInstance() followed by the typed getter, and receive the same wrapper object on every
 * call.
 */
package app.dao;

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
import com.mirodex.qdfitpro.bean.greendao.SleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.WaterClockBean;
import com.mirodex.qdfitpro.bean.greendao.WeatherBean;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

/**
 * The constructor is private, so outside code can reach this registry only through getInstance().
 */
public class BeanStoreRegistry {
    /**
     * Created during class initialization, before any getInstance() call can return. If the
     * constructor throws here, the first use of the class fails with ExceptionInInitializerError,
     * and later uses in the same process fail with NoClassDefFoundError.
     */
    private static volatile BeanStoreRegistry instance = new BeanStoreRegistry();

    /**
     * Each store field is assigned once, in the constructor, and has no setter, so its value stays
     * fixed for the life of the singleton.
     */
    private GenericDao<ContactsBean> contactsStore;
    private GenericDao<RTKAlarmBean> rtkAlarmStore;
    private GenericDao<RTKScheduleBean> rtkScheduleStore;
    private GenericDao<RTKSleepBean> rtkSleepStore;
    private GenericDao<AlarmBean> alarmStore;
    private GenericDao<WorkoutDataBean> workoutDataStore;
    private GenericDao<GpsPointDataBean> gpsPointDataStore;
    private GenericDao<GpsRunDetail> gpsRunDetailStore;
    private GenericDao<LatLngDetail> latLngDetailStore;
    private GenericDao<DeviceInfoBean> deviceInfoStore;
    private GenericDao<BloodPressBean> bloodPressStore;
    private GenericDao<OxygenBean> oxygenStore;
    private GenericDao<StepBean> stepStore;
    private GenericDao<SleepBean> sleepStore;
    private GenericDao<HeartRateBean> heartRateStore;
    private GenericDao<WeatherBean> weatherStore;
    private GenericDao<TemperatureBean> temperatureStore;
    private GenericDao<ImmunityBean> immunityStore;
    private GenericDao<PlatformBean> platformStore;
    private GenericDao<WaterClockBean> waterClockStore;

    /**
     * Each line passes the bean's Class together with the DAO for that same entity. Adding an
     * entity takes a field, a line here and a getter, with both arguments naming the same bean.
     * The order of the assignments does not matter because no store reads another.
     */
    private BeanStoreRegistry() {
        // This runs inside class initialization, so DatabaseManager has to be able to hand out a
        // DAO session before anything first touches this class.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        alarmStore = new GenericDao<>(AlarmBean.class, databaseManager.getDaoSession().getAlarmBeanDao());
        platformStore = new GenericDao<>(PlatformBean.class, databaseManager.getDaoSession().getPlatformBeanDao());
        stepStore = new GenericDao<>(StepBean.class, databaseManager.getDaoSession().getStepBeanDao());
        sleepStore = new GenericDao<>(SleepBean.class, databaseManager.getDaoSession().getSleepBeanDao());
        rtkSleepStore = new GenericDao<>(RTKSleepBean.class, databaseManager.getDaoSession().getRTKSleepBeanDao());
        heartRateStore = new GenericDao<>(HeartRateBean.class, databaseManager.getDaoSession().getHeartRateBeanDao());
        gpsRunDetailStore = new GenericDao<>(GpsRunDetail.class, databaseManager.getDaoSession().getGpsRunDetailDao());
        latLngDetailStore = new GenericDao<>(LatLngDetail.class, databaseManager.getDaoSession().getLatLngDetailDao());
        weatherStore = new GenericDao<>(WeatherBean.class, databaseManager.getDaoSession().getWeatherBeanDao());
        contactsStore = new GenericDao<>(ContactsBean.class, databaseManager.getDaoSession().getContactsBeanDao());
        temperatureStore = new GenericDao<>(TemperatureBean.class, databaseManager.getDaoSession().getTemperatureBeanDao());
        immunityStore = new GenericDao<>(ImmunityBean.class, databaseManager.getDaoSession().getImmunityBeanDao());
        bloodPressStore = new GenericDao<>(BloodPressBean.class, databaseManager.getDaoSession().getBloodPressBeanDao());
        deviceInfoStore = new GenericDao<>(DeviceInfoBean.class, databaseManager.getDaoSession().getDeviceInfoBeanDao());
        waterClockStore = new GenericDao<>(WaterClockBean.class, databaseManager.getDaoSession().getWaterClockBeanDao());
        oxygenStore = new GenericDao<>(OxygenBean.class, databaseManager.getDaoSession().getOxygenBeanDao());
        rtkAlarmStore = new GenericDao<>(RTKAlarmBean.class, databaseManager.getDaoSession().getRTKAlarmBeanDao());
        rtkScheduleStore = new GenericDao<>(RTKScheduleBean.class, databaseManager.getDaoSession().getRTKScheduleBeanDao());
        workoutDataStore = new GenericDao<>(WorkoutDataBean.class, databaseManager.getDaoSession().getWorkoutDataBeanDao());
        gpsPointDataStore = new GenericDao<>(GpsPointDataBean.class, databaseManager.getDaoSession().getGpsPointDataBeanDao());
    }

    /**
     * Never returns null, because the field is filled before class initialization finishes, and
     * repeated calls return the identical object.
     */
    public static BeanStoreRegistry getInstance() {
        return instance;
    }

    /**
     * Like every getter below, this returns the wrapper built in the constructor. One instance is
     * shared by all callers, so any state a GenericDao keeps is visible to all of them.
     */
    public GenericDao<ContactsBean> getContactsStore() {
        return contactsStore;
    }

    public GenericDao<AlarmBean> getAlarmStore() {
        return alarmStore;
    }

    public GenericDao<RTKAlarmBean> getRtkAlarmStore() {
        return rtkAlarmStore;
    }

    public GenericDao<BloodPressBean> getBloodPressStore() {
        return bloodPressStore;
    }

    public GenericDao<SleepBean> getSleepStore() {
        return sleepStore;
    }

    public GenericDao<GpsPointDataBean> getGpsPointDataStore() {
        return gpsPointDataStore;
    }

    public GenericDao<DeviceInfoBean> getDeviceInfoStore() {
        return deviceInfoStore;
    }

    public GenericDao<StepBean> getStepStore() {
        return stepStore;
    }

    public GenericDao<TemperatureBean> getTemperatureStore() {
        return temperatureStore;
    }

    public GenericDao<RTKScheduleBean> getRtkScheduleStore() {
        return rtkScheduleStore;
    }

    public GenericDao<OxygenBean> getOxygenStore() {
        return oxygenStore;
    }

    public GenericDao<WorkoutDataBean> getWorkoutDataStore() {
        return workoutDataStore;
    }

    public GenericDao<ImmunityBean> getImmunityStore() {
        return immunityStore;
    }

    public GenericDao<RTKSleepBean> getRtkSleepStore() {
        return rtkSleepStore;
    }

    public GenericDao<WeatherBean> getWeatherStore() {
        return weatherStore;
    }

    public GenericDao<WaterClockBean> getWaterClockStore() {
        return waterClockStore;
    }

    public GenericDao<HeartRateBean> getHeartRateStore() {
        return heartRateStore;
    }

    public GenericDao<PlatformBean> getPlatformStore() {
        return platformStore;
    }

}
