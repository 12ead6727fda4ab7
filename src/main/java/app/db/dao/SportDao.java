/*
 * Stores mixed sport sessions in the DevMixSport table and GPS track points in the GpsPoint table
 * through SportProviderClient, and builds a per-user summary of best values. Each entity has a
 * pair of static mappers that write and read the same columns. Each save method looks up a row by
 * its key before choosing between update and insert. The list queries return half-open time
 * windows in ascending order, and querySportSummary folds three MAX aggregates over DevMixSport
 * into one MaxSportData.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;
import cn.ralravik.util.L;
import data.provider.SportProviderClient;
import app.sport.data.MaxSportData;

import java.util.ArrayList;
import java.util.List;

public class SportDao extends BaseDao {

    /**
     * Fills a DevMixSport from the cursor's current row without moving or closing the cursor.
     * Integer columns go through getInt, while speed, maxSpeed and the reserveFloat columns go
     * through getFloat.
     */
    public static DevMixSport mixSportFromCursor(Cursor cursor) {
        DevMixSport mixSport = new DevMixSport();

        mixSport.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        mixSport.setSportType(cursor.getInt(cursor.getColumnIndex("sportType")));
        mixSport.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
        mixSport.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));

        mixSport.setTotalTime(cursor.getInt(cursor.getColumnIndex("totalTime")));
        mixSport.setCount(cursor.getInt(cursor.getColumnIndex("count")));
        mixSport.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
        mixSport.setCalories(cursor.getInt(cursor.getColumnIndex("calorie")));

        mixSport.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
        mixSport.setAvgBmp(cursor.getInt(cursor.getColumnIndex("avgHeart")));

        mixSport.setUploadTime(cursor.getLong(cursor.getColumnIndex("uploadTime")));
        mixSport.setMaxHeart(cursor.getInt(cursor.getColumnIndex("maxHeart")));
        mixSport.setMaxSpeed(cursor.getFloat(cursor.getColumnIndex("maxSpeed")));

        mixSport.setSourceId(cursor.getString(cursor.getColumnIndex("devId")));
        // The reserveInt and reserveFloat columns carry step rate, laps, minimum heart rate,
        // height, pace and altitude, in the same order that toMixSportValues writes them.
        mixSport.setStepRate(cursor.getInt(cursor.getColumnIndex("reserveInt_1")));
        mixSport.setLaps(cursor.getInt(cursor.getColumnIndex("reserveInt_2")));
        mixSport.setMinHeart(cursor.getInt(cursor.getColumnIndex("reserveInt_3")));

        mixSport.setHeight(cursor.getFloat(cursor.getColumnIndex("reserveFloat_1")));
        mixSport.setPace(cursor.getFloat(cursor.getColumnIndex("reserveFloat_2")));
        mixSport.setAltitude(cursor.getFloat(cursor.getColumnIndex("reserveFloat_3")));

        return mixSport;
    }

    /**
     * Writes every field that mixSportFromCursor reads, so a saved session reads back whole. The
     * userId, sportType and startTime values here are also the key saveMixSport matches on.
     */
    public static ContentValues toMixSportValues(DevMixSport mixSport) {
        ContentValues values = new ContentValues();

        values.put("userId", mixSport.getUserId());
        values.put("sportType", mixSport.getSportType());
        values.put("startTime", mixSport.getStartTime());
        values.put("endTime", mixSport.getEndTime());

        values.put("totalTime", mixSport.getTotalTime());
        values.put("count", mixSport.getCount());
        values.put("distance", mixSport.getDistance());
        values.put("calorie", mixSport.getCalories());

        values.put("speed", mixSport.getSpeed());
        values.put("avgHeart", mixSport.getAvgBmp());

        values.put("uploadTime", mixSport.getUploadTime());
        values.put("maxHeart", mixSport.getMaxHeart());
        values.put("maxSpeed", mixSport.getMaxSpeed());

        values.put("devId", mixSport.getSourceId());
        values.put("reserveInt_1", mixSport.getStepRate());
        values.put("reserveInt_2", mixSport.getLaps());
        values.put("reserveInt_3", mixSport.getMinHeart());

        values.put("reserveFloat_1", mixSport.getHeight());
        values.put("reserveFloat_2", mixSport.getPace());
        values.put("reserveFloat_3", mixSport.getAltitude());

        return values;
    }

    /**
     * The provider string is stored as userId and the sequence as heart. saveGpsPoint and
     * queryGpsPoints filter on that userId column and on curTime.
     */
    public static ContentValues toGpsPointValues(GpsPoint point) {
        ContentValues values = new ContentValues();

        values.put("userId", point.getProvider());
        values.put("curTime", point.getTimestamp());
        values.put("latitude", point.getLatitude());
        values.put("longitude", point.getLongitude());
        values.put("speed", point.getSpeed());
        values.put("heart", point.getSequence());
        values.put("uploadTime", point.getRecordTime());
        values.put("devId", point.getTag());
        values.put("altitude", point.getAltitude());
        values.put("accuracy", point.getAccuracy());
        return values;
    }

    /**
     * Reads the current row into a GpsPoint by reversing toGpsPointValues; latitude and longitude
     * are read as doubles, and speed, altitude and accuracy as floats.
     */
    public static GpsPoint gpsPointFromCursor(Cursor cursor, int i) {
        GpsPoint gpsPoint = new GpsPoint();

        gpsPoint.setProvider(cursor.getString(cursor.getColumnIndex("userId")));
        gpsPoint.setTimestamp(cursor.getLong(cursor.getColumnIndex("curTime")));
        gpsPoint.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        gpsPoint.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        gpsPoint.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
        gpsPoint.setSequence(cursor.getInt(cursor.getColumnIndex("heart")));
        gpsPoint.setRecordTime(cursor.getLong(cursor.getColumnIndex("uploadTime")));
        gpsPoint.setTag(cursor.getString(cursor.getColumnIndex("devId")));
        gpsPoint.setAltitude(cursor.getFloat(cursor.getColumnIndex("altitude")));
        gpsPoint.setAccuracy(cursor.getFloat(cursor.getColumnIndex("accuracy")));

        return gpsPoint;
    }

    /**
     * Upserts one sport session: a row with the same userId, sportType and startTime is updated,
     * otherwise a new row is inserted. The method returns true when the write's result is not -1.
     */
    public static boolean saveMixSport(DevMixSport devMixSport) {
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from DevMixSport where userId = ? and sportType = ? and startTime = ?"
                , new String[]{devMixSport.getUserId(), devMixSport.getSportType() + "", devMixSport.getStartTime() + ""});  // 先查询


        int id = -1;
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("DevMixSport", toMixSportValues(devMixSport),
                    "userId = ? and sportType = ? and startTime = ?"
                    , new String[]{devMixSport.getUserId(), devMixSport.getSportType() + "", devMixSport.getStartTime() + ""});
        } else {
            id = SportProviderClient.insertRecord("DevMixSport", toMixSportValues(devMixSport));  // 插入数据
        }
        cursor.close();
        return id != -1;
    }

    /**
     * Follows the same upsert pattern as saveMixSport, keyed on provider and timestamp, so two
     * points from one provider at the same curTime collapse into a single row.
     */
    public static boolean saveGpsPoint(GpsPoint point) {
        Cursor cursor = SportProviderClient.queryRecords(
                "select * from GpsPoint where userId = ? and curTime = ?"
                , new String[]{point.getProvider(), point.getTimestamp() + ""});  // 先查询


        int id = -1;
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("GpsPoint", toGpsPointValues(point),
                    "userId = ? and curTime = ?"
                    , new String[]{point.getProvider(), point.getTimestamp() + ""});
        } else {
            id = SportProviderClient.insertRecord("GpsPoint", toGpsPointValues(point));  // 插入数据
        }
        cursor.close();
        return id != -1;
    }

    /**
     * Uses a half-open curTime window in ascending order, so a point stamped exactly endSecs falls
     * into the next window.
     */
    public List<GpsPoint> queryGpsPoints(long startSecs, long endSecs, String userId, String orderBy) {
        List<GpsPoint> gpsPointList = new ArrayList<GpsPoint>();
        Cursor cursor = SportProviderClient.queryRecords(
                "select *  from GpsPoint where curTime >= ? and curTime < ? and userId = ? order by curTime ASC"
                , new String[]{startSecs + "", endSecs + "", userId});
        while (cursor.moveToNext()) {
            GpsPoint gpsPoint = gpsPointFromCursor(cursor, 0);
            gpsPointList.add(gpsPoint);
        }
        cursor.close();
        return gpsPointList;
    }

    /**
     * Returns sessions whose startTime falls in the half-open window, oldest first. The bounds are
     * bound exactly as the caller's strings.
     */
    public List<DevMixSport> queryMixSports(String startDate, String endDate, String userId, String orderBy) {
        List<DevMixSport> devMixSportList = new ArrayList<DevMixSport>();
        Cursor cursor = SportProviderClient.queryRecords(
                "select *  from DevMixSport where startTime >= ? and startTime < ? and userId = ? order by startTime ASC"
                , new String[]{startDate, endDate, userId});
        while (cursor.moveToNext()) {
            DevMixSport devMixSport = mixSportFromCursor(cursor);
            devMixSportList.add(devMixSport);
        }
        cursor.close();
        return devMixSportList;
    }

    /**
     * Runs three separate aggregate queries over all of the user's sessions: longest total time,
     * longest distance and highest speed. The three maxima can therefore come from different
     * sessions.
     */
    public MaxSportData querySportSummary(String userId) {
        L.logError("- userId -" + userId);
        MaxSportData maxSportData = new MaxSportData();
        Cursor cursorTotalTime = null;
        Cursor cursorDistance = null;
        Cursor cursorSpeed = null;
        // The and 1 = 1 term is always true and leaves the user filter unchanged.
        cursorTotalTime = SportProviderClient.queryRecords(
                "select max(totalTime) as totalTime from DevMixSport where userId = ? and 1 = 1"
                , new String[]{userId} );
        cursorDistance = SportProviderClient.queryRecords(
                "select max(distance) as distance from DevMixSport where userId = ? and 1 = 1 "
                , new String[]{userId} );

        cursorSpeed = SportProviderClient.queryRecords(
                "select max(speed) as speed from DevMixSport where userId = ? and 1 = 1 "
                , new String[]{userId} );

        // An aggregate without group by yields exactly one row, so each loop body runs once. A
        // user with no sessions gets that row with a NULL maximum.
        while (cursorTotalTime.moveToNext()) {
            maxSportData.setMaxTotalTime(cursorTotalTime.getInt(cursorTotalTime.getColumnIndex("totalTime")));
        }
        while (cursorDistance.moveToNext()) {
            maxSportData.setMaxDistance(cursorDistance.getInt(cursorDistance.getColumnIndex("distance")));
        }
        while (cursorSpeed.moveToNext()) {
            maxSportData.setMaxSpeed(cursorSpeed.getFloat(cursorSpeed.getColumnIndex("speed")));
        }
        // All three cursors are closed only after every value has been read from them.
        cursorTotalTime.close();
        cursorDistance.close();
        cursorSpeed.close();
        return maxSportData;
    }
}
