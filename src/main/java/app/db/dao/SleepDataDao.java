/*
 * Maps SleepData objects to and from rows of the SleepData table through SportProviderClient.
 * toSleepValues builds the row that save writes, and sleepFromCursor turns a row back into an
 * object for findSleep and querySleepRange. Both converters must use the same column names, or
 * saved fields come back empty. save checks for an existing row before writing, so it needs no
 * prior call.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.SleepData;
import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The SleepData table: one night per user and sleepDay (seconds of the day's start). The band
 * address is kept in the devId column from sleepRemark.
 */
public class SleepDataDao extends BaseDao {

    /**
     * Every column is put, so an update through save replaces all stored fields of that night,
     * uploadTime included.
     */
    public static ContentValues toSleepValues(SleepData sleepData) {
        ContentValues values = new ContentValues();
        values.put("sleepDay", sleepData.getSleepDay());
        values.put("userId", sleepData.getUserId());
        values.put("startTime", sleepData.getStartTime());
        values.put("endTime", sleepData.getEndTime());
        values.put("sleepTime", sleepData.getSleepTime());
        values.put("deepTime", sleepData.getDeepTime());
        values.put("lightTime", sleepData.getLightTime());
        values.put("sleepDetail", sleepData.getSleepDetail());
        values.put("uploadTime", sleepData.getUploadTime());
        values.put("devId", sleepData.getSleepRemark());
        return values;
    }

    /**
     * Reads the cursor's current row only; the caller must first move the cursor onto a row, as
     * the moveToNext checks below do.
     */
    public static SleepData sleepFromCursor(Cursor cursor) {
        SleepData sleepData = new SleepData();
        sleepData.setSleepDay(cursor.getLong(cursor.getColumnIndex("sleepDay")));
        sleepData.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        sleepData.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
        sleepData.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
        sleepData.setSleepTime(cursor.getInt(cursor.getColumnIndex("sleepTime")));
        sleepData.setDeepTime(cursor.getInt(cursor.getColumnIndex("deepTime")));
        sleepData.setLightTime(cursor.getInt(cursor.getColumnIndex("lightTime")));
        sleepData.setSleepDetail(cursor.getString(cursor.getColumnIndex("sleepDetail")));
        sleepData.setUploadTime(cursor.getLong(cursor.getColumnIndex("uploadTime")));
        sleepData.setSleepRemark(cursor.getString(cursor.getColumnIndex("devId")));
        return sleepData;
    }

    /**
     * Upsert keyed on sleepDay and userId, the table's primary key.
     */
    public static boolean save(SleepData sleepData) {
        // Selection arguments are strings, so sleepDay is turned into its decimal text: 86400
        // becomes "86400".
        String[] key = new String[]{sleepData.getSleepDay() + "", sleepData.getUserId()};
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from SleepData where sleepDay = ? and userId = ?", key);
        int id;
        // A matching row means the night already exists and is updated in place; with no row it is
        // inserted, so a key never gets two rows.
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("SleepData", toSleepValues(sleepData), "sleepDay = ? and userId = ?", key);
        } else {
            id = SportProviderClient.insertRecord("SleepData", toSleepValues(sleepData));
        }
        cursor.close();
        // Only -1 counts as failure, for both the update's and the insert's result.
        return id != -1;
    }

    /**
     * The night stored for sleepDay, or null.
     */
    public static SleepData findSleep(long sleepDay, String userId, String devId) {
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from SleepData where sleepDay = ? and userId = ?", new String[]{sleepDay + "", userId});
        // Only the first matching row is read; since the key is unique there is at most one.
        SleepData sleepData = cursor.moveToNext() ? sleepFromCursor(cursor) : null;
        cursor.close();
        return sleepData;
    }

    /**
     * Nights with fromDay <= sleepDay <= toDay, in ascending order.
     */
    public List<SleepData> querySleepRange(String userId, String fromDay, String toDay, String devId) {
        List<SleepData> list = new ArrayList<>();
        // Both bounds are inclusive, and rows come back oldest sleepDay first.
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from SleepData where userId = ? and sleepDay >= ? and sleepDay <= ? order by sleepDay ASC",
                new String[]{userId, fromDay, toDay});
        while (cursor.moveToNext()) {
            list.add(sleepFromCursor(cursor));
        }
        // The cursor is closed only after every row has been copied into the list.
        cursor.close();
        return list;
    }
}
