/*
 * Process-wide registry that creates each sport, GPS and heart data manager on its first request
 * and returns the same object afterwards. The alias getters at the end delegate to the primary
 * getters, so both names for a manager yield one shared instance.
 */
package app.sport;

public class DataManagerRegistry {

    private static DataManagerRegistry instance;
    private DevSportDataManager daySportDaoHolder;
    private SportDataManager sportManager;
    private GpsStepInfoManager devSportDao;
    private GpsDataManager dataManager;
    private HeartDataManager uploadHelper;

    public static DataManagerRegistry getInstance() {
        // The singleton is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new DataManagerRegistry();
        }
        return instance;
    }


    public GpsStepInfoManager getDevSportDao() {
        if (devSportDao == null) {
            devSportDao = new GpsStepInfoManager();
        }
        return devSportDao;
    }


    public SportDataManager getSportManager() {
        if (sportManager == null) {
            // The SportDataManager constructor runs initWorkers, so this first call also starts
            // its SQL HandlerThread and needs a thread that has a looper.
            sportManager = new SportDataManager();
        }
        return sportManager;
    }

    public GpsDataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new GpsDataManager();
        }
        return dataManager;
    }

    public DevSportDataManager getDaySportDao() {
        if (daySportDaoHolder == null) {
            daySportDaoHolder = new DevSportDataManager();
        }
        return daySportDaoHolder;
    }

    public HeartDataManager getUploadHelper() {
        if (uploadHelper == null) {
            uploadHelper = new HeartDataManager();
        }
        return uploadHelper;
    }

    private DataManagerRegistry() {
    }

    /*
     * The names some callers use for the managers above.
     */
    public GpsDataManager getGpsPointManager() {
        return getDataManager();
    }

    public HeartDataManager getHeartDataManager() {
        return getUploadHelper();
    }

    public HeartDataManager getHeartManager() {
        return getUploadHelper();
    }

    /**
     * Sleep requests are served by the same DevSportDataManager that getDaySportDao returns.
     */
    public DevSportDataManager getSleepManager() {
        return getDaySportDao();
    }

}
