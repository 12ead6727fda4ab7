/*
 * Stores SleepSourceData rows through SportProviderClient and reads them back. findRange turns
 * each row into SleepRawData before returning it. All methods are static and keep no state between
 * calls. save keys a row on the userId and startSecs columns, which hold the entity's device id
 * and timestamp; it probes with a select, then updates or inserts. Columns and entity properties
 * are paired one to one, and toContentValues and fromCursor must keep the same pairs.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import cn.ralravik.data.sql.entity.SleepSourceData;

import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

public class SleepSourceDao extends BaseDao{


    public static List<SleepRawData> findRange(String userId, String fromTimestamp, String toTimestamp, String devId){
        List<SleepRawData> list = new ArrayList<>();
        // Both bounds are inclusive and results are ordered newest first by startSecs. The bounds
        // are bound as strings, so the comparison follows SQLite's rules for the column's type.
        String s = " select * from SleepSourceData where userId = ? and startSecs >= ? and startSecs <= ? order by startSecs DESC";
        Cursor query = SportProviderClient.queryRecords(s, new String[]{userId, fromTimestamp, toTimestamp});

        while(query.moveToNext()){
            SleepSourceData sleepSourceData = fromCursor(query);
            // Each row is first read into a SleepSourceData, then converted, so the returned list
            // holds no database entities.
            list.add(sleepSourceData.toRawData());
        }
        query.close();
        return list;
    }
    /**
     * Column names do not follow the property names: for example, startFlag goes to stepsTotalNum
     * and sleepDetail to devId. Only this method and fromCursor define the pairing.
     */
    public static ContentValues toContentValues(SleepSourceData sleepSourceData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", sleepSourceData.getDeviceId());
        contentValues.put("startSecs", sleepSourceData.getTimestamp());
        contentValues.put("stepsTotalNum", sleepSourceData.getStartFlag());
        contentValues.put("walkTimes", sleepSourceData.getDeepCount());
        contentValues.put("walkOnceMaxSteps", sleepSourceData.getSleepScore());
        contentValues.put("slopeTotalNum", sleepSourceData.getSleepType());
        contentValues.put("slopeOnceMaxNum", sleepSourceData.getLightCount());
        contentValues.put("noMotionTotalNum", sleepSourceData.getAwakeMinutes());
        contentValues.put("xAxisSameTotalNum", sleepSourceData.getSleepStatus());
        contentValues.put("xAxisSameOnceMaxNum", sleepSourceData.getEndFlag());
        contentValues.put("xAxisSameAvgData", sleepSourceData.getWakeCount());
        contentValues.put("chargerFlag", sleepSourceData.getDeepMinutes());
        contentValues.put("vibrateFlag", sleepSourceData.getLightMinutes());
        contentValues.put("devStatus", sleepSourceData.getAwakeCount());
        contentValues.put("reserveChars", sleepSourceData.getSleepMinutes());
        contentValues.put("devId", sleepSourceData.getSleepDetail());
        return contentValues;
    }

    /**
     * Reads the same column-to-property pairs that toContentValues writes. Only the timestamp,
     * device id and detail are read as strings; every other value is read as an int.
     */
    public static SleepSourceData fromCursor(Cursor cursor) {
        SleepSourceData sleepSourceData = new SleepSourceData();
        sleepSourceData.setDeviceId(cursor.getString(cursor.getColumnIndex("userId")));
        sleepSourceData.setTimestamp(cursor.getString(cursor.getColumnIndex("startSecs")));
        sleepSourceData.setStartFlag(cursor.getInt(cursor.getColumnIndex("stepsTotalNum")));
        sleepSourceData.setDeepCount(cursor.getInt(cursor.getColumnIndex("walkTimes")));
        sleepSourceData.setSleepScore(cursor.getInt(cursor.getColumnIndex("walkOnceMaxSteps")));
        sleepSourceData.setSleepType(cursor.getInt(cursor.getColumnIndex("slopeTotalNum")));
        sleepSourceData.setLightCount(cursor.getInt(cursor.getColumnIndex("slopeOnceMaxNum")));
        sleepSourceData.setAwakeMinutes(cursor.getInt(cursor.getColumnIndex("noMotionTotalNum")));
        sleepSourceData.setSleepStatus(cursor.getInt(cursor.getColumnIndex("xAxisSameTotalNum")));
        sleepSourceData.setEndFlag(cursor.getInt(cursor.getColumnIndex("xAxisSameOnceMaxNum")));
        sleepSourceData.setWakeCount(cursor.getInt(cursor.getColumnIndex("xAxisSameAvgData")));
        sleepSourceData.setDeepMinutes(cursor.getInt(cursor.getColumnIndex("chargerFlag")));
        sleepSourceData.setLightMinutes(cursor.getInt(cursor.getColumnIndex("vibrateFlag")));
        sleepSourceData.setAwakeCount(cursor.getInt(cursor.getColumnIndex("devStatus")));
        sleepSourceData.setSleepMinutes(cursor.getInt(cursor.getColumnIndex("reserveChars")));
        sleepSourceData.setSleepDetail(cursor.getString(cursor.getColumnIndex("devId")));
        return sleepSourceData;
    }

    /**
     * Probes with the same key it then updates by. If two rows share the key, both are
     * overwritten.
     */
    public static boolean save(SleepSourceData sleepSourceData) {
        int i = -1;
        String s = " select * from SleepSourceData where userId = ? and startSecs = ?";
        Cursor query = SportProviderClient.queryRecords(s, new String[]{sleepSourceData.getDeviceId(), sleepSourceData.getTimestamp()});
        if (query.moveToNext()) {
            i = SportProviderClient.updateRecords("SleepSourceData", toContentValues(sleepSourceData), "userId = ? and startSecs = ?", new String[]{sleepSourceData.getDeviceId(), sleepSourceData.getTimestamp()});
        } else {
            i = SportProviderClient.insertRecord("SleepSourceData", toContentValues(sleepSourceData));
        }
        query.close();
        // Returns false only when the provider call returned -1.
        return i != -1;
    }
}
