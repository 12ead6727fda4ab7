/*
 * Maps DevDaySport entities to DevDaySport rows and back, and reads, upserts or deletes those rows
 * through SportProviderClient. The key is the pair of sportDay and userId columns, and the
 * entity's device id is the value stored in userId. save probes with a select, then updates or
 * inserts. The finders close their cursors after reading.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.DevDaySport;

import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

public class DevDaySportDao extends BaseDao {

    /**
     * Entity properties and columns are paired here: device id goes to userId, sport type to
     * duration, extra to devId. fromCursor reads the same pairs back, so a change to one method
     * must be made in the other.
     */
    public ContentValues toContentValues(DevDaySport devDaySport) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sportDay", devDaySport.getSportDay());
        contentValues.put("userId", devDaySport.getDeviceId());
        contentValues.put("walkSteps", devDaySport.getWalkSteps());
        contentValues.put("distance", devDaySport.getDistance());
        contentValues.put("calories", devDaySport.getCalories());
        contentValues.put("duration", devDaySport.getSportType());
        contentValues.put("uploadTime", devDaySport.getUploadTime());
        contentValues.put("devId", devDaySport.getExtra());
        return contentValues;
    }

    public DevDaySport fromCursor(Cursor cursor) {
        DevDaySport devDaySport = new DevDaySport();
        devDaySport.setSportDay(cursor.getString(cursor.getColumnIndex("sportDay")));
        devDaySport.setDeviceId(cursor.getString(cursor.getColumnIndex("userId")));
        devDaySport.setWalkSteps(cursor.getInt(cursor.getColumnIndex("walkSteps")));
        devDaySport.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
        devDaySport.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
        devDaySport.setSportType(cursor.getInt(cursor.getColumnIndex("duration")));
        devDaySport.setUploadTime(cursor.getLong(cursor.getColumnIndex("uploadTime")));
        devDaySport.setExtra(cursor.getString(cursor.getColumnIndex("devId")));
        return devDaySport;
    }

    /**
     * Matches on sportDay and userId only and returns the first such row, or null when there is
     * none.
     */
    public DevDaySport findBySportDayAndUser(String sportDay, String userId, String devId) {
        String s = " select * from DevDaySport where sportDay = ? and userId = ?";
        Cursor query = SportProviderClient.queryRecords(s, new String[]{sportDay, userId});
        if (query.moveToNext()) {
            DevDaySport devDaySport = fromCursor(query);
            query.close();
            return devDaySport;
        } else {
            query.close();
            return null;
        }
    }

    public List<DevDaySport> findRange(String userId, String fromDay, String toDay, String devId){
        List<DevDaySport> list = new ArrayList<>();
        // Both bounds are inclusive and rows come back in ascending sportDay order. The bounds are
        // bound as strings, so the comparison follows SQLite's rules for the column's type.
        String s = " select * from DevDaySport where userId = ? and sportDay >= ? and sportDay <= ? order by sportDay ASC";
        Cursor query = SportProviderClient.queryRecords(s, new String[]{userId, fromDay, toDay});

        // An empty result yields an empty list, never null.
        while(query.moveToNext()){
            DevDaySport devDaySport = fromCursor(query);
            list.add(devDaySport);
        }
        query.close();
        return list;
    }

    public boolean save(DevDaySport devDaySport) {
        int i = -1;
        String s = "select * from DevDaySport where sportDay = ? and userId = ?";
        Cursor query = SportProviderClient.queryRecords(s, new String[]{devDaySport.getSportDay(), devDaySport.getDeviceId()});
        if (query.moveToNext()) {
            // An update, not a replace: every row matching the key gets all eight columns
            // rewritten.
            i = SportProviderClient.updateRecords("DevDaySport", toContentValues(devDaySport), "sportDay = ? and userId = ?", new String[]{devDaySport.getSportDay(), devDaySport.getDeviceId()});
        } else {
            i = SportProviderClient.insertRecord("DevDaySport", toContentValues(devDaySport));
        }
        query.close();
        return i != -1;
    }

    /**
     * Needs at least two arguments, sportDay then userId, or the array access throws
     * ArrayIndexOutOfBoundsException. Extra arguments are ignored, so delete(day, user, x) deletes
     * by day and user alone.
     */
    public int delete(String... stringArr) {
        String s = "sportDay" + " = ? and " + "userId" + " = ?";
        String[] strings = {stringArr[0], stringArr[1]};
        return SportProviderClient.deleteRecords("DevDaySport", s, strings);
    }
}
