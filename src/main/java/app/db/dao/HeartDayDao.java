/*
 * Persists daily heart summaries in the HeartDayData table through SportProviderClient.
 * toHeartDayValues and heartDayFromCursor are exact inverses over eight columns, storing the date
 * in userId, the resting heart rate in type and the extra string in devId. saveHeartDay upserts on
 * userId, startTime, type and devId. queryHeartDays reads one user's rows of one type over an
 * inclusive startTime range.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.HeartDayData;
import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

public class HeartDayDao extends BaseDao {

    public static ContentValues toHeartDayValues(HeartDayData heartDayData) {
        ContentValues values = new ContentValues();

        // The date goes into userId and the resting heart rate into type. These two, together with
        // startTime and devId, form the key that saveHeartDay matches on.
        values.put("userId", heartDayData.getDate());
        values.put("startTime", heartDayData.getTime());
        values.put("avgHeart", heartDayData.getAvgHeartRate());
        values.put("maxHeart", heartDayData.getMaxHeartRate());
        values.put("minHeart", heartDayData.getMinHeartRate());
        values.put("type", heartDayData.getRestingHeartRate());
        values.put("count", heartDayData.getSampleCount());
        values.put("devId", heartDayData.getExtra());

        return values;
    }

    public static HeartDayData heartDayFromCursor(Cursor cursor) {
        HeartDayData heartDayData = new HeartDayData();

        // Reverses toHeartDayValues column for column, and the cursor must already be on a row.
        heartDayData.setDate(cursor.getString(cursor.getColumnIndex("userId")));
        heartDayData.setTime(cursor.getLong(cursor.getColumnIndex("startTime")));
        heartDayData.setAvgHeartRate(cursor.getInt(cursor.getColumnIndex("avgHeart")));
        heartDayData.setMaxHeartRate(cursor.getInt(cursor.getColumnIndex("maxHeart")));
        heartDayData.setMinHeartRate(cursor.getInt(cursor.getColumnIndex("minHeart")));
        heartDayData.setRestingHeartRate(cursor.getInt(cursor.getColumnIndex("type")));
        heartDayData.setSampleCount(cursor.getInt(cursor.getColumnIndex("count")));
        heartDayData.setExtra(cursor.getString(cursor.getColumnIndex("devId")));
        return heartDayData;
    }


    public static boolean saveHeartDay(HeartDayData heartDayData) {

        // Uses the same key as the update's where clause, so an existing row is overwritten in
        // place rather than duplicated.
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from HeartDayData where userId = ? and startTime = ? and type = ? and devId = ?"
                , new String[]{heartDayData.getDate(), heartDayData.getTime() + "", heartDayData.getRestingHeartRate() + "", heartDayData.getExtra()});

        int id = -1;
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("HeartDayData",
                    toHeartDayValues(heartDayData),
                    "userId = ? and startTime = ? and type = ? and devId = ?"
                    , new String[]{heartDayData.getDate(), heartDayData.getTime() + "", heartDayData.getRestingHeartRate() + "", heartDayData.getExtra()});
        } else {
            id = SportProviderClient.insertRecord("HeartDayData", toHeartDayValues(heartDayData));  // 插入数据
        }
        cursor.close();
        // True when the update or insert result differs from the initial -1.
        return id != -1;
    }

    public List<HeartDayData> queryHeartDays(String userId, String startDate, String endDate, int type, String orderBy) {
        List<HeartDayData> heartDayDataList = new ArrayList<HeartDayData>();
        // Uses an inclusive range in ascending startTime order, and type is matched against the
        // resting-heart-rate column; when nothing matches, an empty list is returned.
        Cursor cursor = SportProviderClient.queryRecords(
                " select * from HeartDayData where userId = ? and startTime >= ? and startTime <= ? and type = ? order by startTime ASC"
                , new String[]{userId, startDate, endDate, type + ""});
        while (cursor.moveToNext()) {
            HeartDayData heartData = heartDayFromCursor(cursor);
            heartDayDataList.add(heartData);
        }
        cursor.close();
        return heartDayDataList;
    }
}
