/*
 * Persists per-time step metrics (cadence, pace, stride and six reserve values) in the
 * GpsStepInfoPoint table through SportProviderClient. The type column carries reserveInt4;
 * together with userId and time it forms the key that saveStepPoint upserts on and queryStepPoints
 * filters by. Unlike the other DAOs in this package, it does not extend BaseDao.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import data.provider.SportProviderClient;

import java.util.ArrayList;
import java.util.List;

public class StepPointDao {

    /**
     * Pairs each field with a column, and stepPointFromCursor reads the same columns back, with
     * userId and time read through getInt.
     */
    public static ContentValues toStepPointValues(GpsStepInfoPoint stepPoint) {
        ContentValues values = new ContentValues();

        values.put("userId", stepPoint.getUserId());
        values.put("time", stepPoint.getTime());
        values.put("type", stepPoint.getReserveInt4());

        values.put("cadence", stepPoint.getCadence());
        values.put("pace", stepPoint.getPace());
        values.put("stride", stepPoint.getStride());

        // The three reserve ints and three reserve floats are stored in columns of the same names
        // and read back in the same order.
        values.put("reserveInt_1", stepPoint.getReserveInt1());
        values.put("reserveInt_2", stepPoint.getReserveInt2());
        values.put("reserveInt_3", stepPoint.getReserveInt3());
        values.put("reserveFloat_1", stepPoint.getReserveFloat1());
        values.put("reserveFloat_2", stepPoint.getReserveFloat2());
        values.put("reserveFloat_3", stepPoint.getReserveFloat3());
        return values;
    }

    public static GpsStepInfoPoint stepPointFromCursor(Cursor cursor) {
        GpsStepInfoPoint point = new GpsStepInfoPoint();

        // The cursor must already be on a row; this method does not advance or close it.
        point.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
        point.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        point.setReserveInt4(cursor.getInt(cursor.getColumnIndex("type")));

        point.setCadence(cursor.getFloat(cursor.getColumnIndex("cadence")));
        point.setPace(cursor.getFloat(cursor.getColumnIndex("pace")));
        point.setStride(cursor.getFloat(cursor.getColumnIndex("stride")));

        point.setReserveInt1(cursor.getInt(cursor.getColumnIndex("reserveInt_1")));
        point.setReserveInt2(cursor.getInt(cursor.getColumnIndex("reserveInt_2")));
        point.setReserveInt3(cursor.getInt(cursor.getColumnIndex("reserveInt_3")));
        point.setReserveFloat1(cursor.getFloat(cursor.getColumnIndex("reserveFloat_1")));
        point.setReserveFloat2(cursor.getFloat(cursor.getColumnIndex("reserveFloat_2")));
        point.setReserveFloat3(cursor.getFloat(cursor.getColumnIndex("reserveFloat_3")));
        return point;
    }


    public static boolean saveStepPoint(GpsStepInfoPoint point) {

        // Looks for an existing row with the same userId, time and type, all bound as strings. The
        // update below uses the identical where clause, so a match is overwritten rather than
        // duplicated.
        Cursor cursor = SportProviderClient.queryRecords(
                " select * from GpsStepInfoPoint where userId = ? and time = ? and type = ?"
                , new String[]{point.getUserId() + "", point.getTime() + "", point.getReserveInt4() + ""});  // 先查询

        int id = -1;
        if (cursor.moveToNext()) {
            id = SportProviderClient.updateRecords("GpsStepInfoPoint",
                    toStepPointValues(point),
                    "userId = ? and time = ? and type = ?"
                    , new String[]{point.getUserId() + "", point.getTime() + "", point.getReserveInt4() + ""});
        } else {
            id = SportProviderClient.insertRecord("GpsStepInfoPoint", toStepPointValues(point));  // 插入数据
        }
        cursor.close();
        // True when the update or insert result differs from the initial -1.
        return id != -1;
    }

    public List<GpsStepInfoPoint> queryStepPoints(String userId, String startDate, String endDate, String stepType) {
        List<GpsStepInfoPoint> stepPointList = new ArrayList<GpsStepInfoPoint>();
        // Both time bounds are inclusive and points come back oldest first; an empty list means
        // nothing matched.
        Cursor cursor = SportProviderClient.queryRecords(
                " select * from GpsStepInfoPoint where userId = ? and time >= ? and time <= ? and type=? order by time ASC"
                , new String[]{userId, startDate, endDate, stepType + ""});
        while (cursor.moveToNext()) {
            GpsStepInfoPoint heartData = stepPointFromCursor(cursor);
            stepPointList.add(heartData);
        }
        cursor.close();
        return stepPointList;
    }
}
