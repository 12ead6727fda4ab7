/*
 * Stores and reads HeartData rows through SportProviderClient. The static mappers pair fields with
 * columns crosswise (upload time in startTime, heart rate in type, source in devId) and invert
 * each other exactly. saveHeartData upserts: it looks for a row with the same startTime, userId,
 * type and devId, then updates that row or inserts a new one. queryHeartData reads an inclusive
 * startTime range for one type.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.HeartData;
import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

public class HeartDataDao extends BaseDao {

    public static ContentValues toHeartDataValues(HeartData heartData) {
        ContentValues values = new ContentValues();

        // Every column set here is read back by heartDataFromCursor using the matching getter
        // type, so the two methods must change together.
        values.put("heartDay", heartData.getSyncTime());
        values.put("userId", heartData.getUserId());
        values.put("startTime", heartData.getUploadTime());
        values.put("heartNumber", heartData.getMeasureType());
        values.put("sustainTime", heartData.getEndTime());
        values.put("uploadTime", heartData.getStartTime());
        values.put("type", heartData.getHeartRate());
        values.put("devId", heartData.getSource());
        return values;
    }

    public static HeartData heartDataFromCursor(Cursor cursor) {
        HeartData sport = new HeartData();

        sport.setSyncTime(cursor.getLong(cursor.getColumnIndex("heartDay")));
        sport.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        sport.setUploadTime(cursor.getLong(cursor.getColumnIndex("startTime")));
        sport.setMeasureType(cursor.getInt(cursor.getColumnIndex("heartNumber")));
        sport.setEndTime(cursor.getLong(cursor.getColumnIndex("sustainTime")));
        sport.setStartTime(cursor.getLong(cursor.getColumnIndex("uploadTime")));
        sport.setHeartRate(cursor.getInt(cursor.getColumnIndex("type")));
        sport.setSource(cursor.getString(cursor.getColumnIndex("devId")));
        return sport;
    }


    public static boolean saveHeartData(HeartData heartData) {

        // The four placeholders mirror the where clause of the update below, so the row found here
        // is the one that gets overwritten.
        Cursor cursor = SportProviderClient.queryRecords(
                " select * from HeartData where startTime = ? and userId = ? and type = ? and devId = ?"
                , new String[]{heartData.getUploadTime() + "", heartData.getUserId(), heartData.getHeartRate() + "", heartData.getSource()});  // 先查询

        // Success is reported when the update or insert result differs from this initial -1.
        int id = -1;
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("HeartData",
                    toHeartDataValues(heartData),
                    "startTime = ? and userId = ? and type = ? and devId = ?"
                    , new String[]{heartData.getUploadTime() + "", heartData.getUserId(), heartData.getHeartRate() + "", heartData.getSource()});
        } else {
            id = SportProviderClient.insertRecord("HeartData", toHeartDataValues(heartData));  // 插入数据
        }
        cursor.close();
        return id != -1;
    }

    public List<HeartData> queryHeartData(String userId, String startDate, String endDate, int type, String orderBy) {
        List<HeartData> heartDataList = new ArrayList<HeartData>();
        // Both bounds are inclusive and passed as strings, and type is matched against the column
        // that holds getHeartRate; rows come back oldest first.
        Cursor cursor = SportProviderClient.queryRecords(
                " select * from HeartData where userId = ? and startTime >= ? and startTime <= ? and type = ? order by startTime ASC"
                , new String[]{userId, startDate, endDate, type + ""});
        while (cursor.moveToNext()) {
            HeartData heartData = heartDataFromCursor(cursor);
            heartDataList.add(heartData);
        }
        cursor.close();
        return heartDataList;
    }
}
