/*
 * Saves heart-rate samples and daily heart summaries and queries them back, all synchronously on
 * the caller's thread. initWorkers creates the DAO instances the query methods need, while saves
 * use static DAO methods.
 */
package app.sport;

import app.db.dao.HeartDataDao;
import app.db.dao.HeartDayDao;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.HeartDayData;

import java.util.List;

public class HeartDataManager extends BaseSportManager {
    private HeartDataDao httpHelper;
    private HeartDayDao sleepManager;

    @Override
    public void initWorkers() {
        httpHelper = new HeartDataDao();
        sleepManager = new HeartDayDao();
    }

    public boolean saveData(BaseData data) {
        boolean ret = false;
        // Exact class comparison: any other type, subclasses included, is not saved and yields
        // false.
        if (data.getClass() == HeartData.class) {
            ret = HeartDataDao.saveHeartData((HeartData) data);
        }else if (data.getClass() == HeartDayData.class) {
            ret = HeartDayDao.saveHeartDay((HeartDayData) data);
        }

        return ret;
    }

    public List<HeartData> queryHeartData (String ...args) {
        // Needs five strings; args[3] is parsed as an Integer, so non-numeric text throws
        // NumberFormatException.
        return httpHelper.queryHeartData(args[0], args[1], args[2], Integer.valueOf(args[3]), args[4]);
    }

    public void saveHeart (HeartData data, int uploadStatus) {
        saveData(data);
    }

    public List<HeartDayData> queryHeartDay (String... args) {
        // Same five-argument layout as queryHeartData, with args[3] parsed as a number.
        return sleepManager.queryHeartDays(args[0], args[1], args[2], Integer.valueOf(args[3]), args[4]);
    }

    /*
     * The names some callers use for the members above.
     */
    public List<HeartData> fetchHeartData(String... args) {
        return queryHeartData(args);
    }

    public void upload(HeartData data, int uploadStatus) {
        saveHeart(data, uploadStatus);
    }

    public void save(HeartData data, int uploadStatus) {
        saveHeart(data, uploadStatus);
    }

    public List<HeartDayData> queryHeartDays(String... args) {
        return queryHeartDay(args);
    }
}
