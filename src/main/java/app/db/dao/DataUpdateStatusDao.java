/*
 * Looks up and upserts DataUpdateStatus rows through SportProviderClient, keyed on the type and
 * userId columns. Both findByTypeAndUser and save run the same select, and each closes its cursor
 * itself. save then updates the matching rows or inserts a new one. toContentValues and fromCursor
 * map status, data name and update time to type, userId and updateDay and back.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.entity.DataUpdateStatus;

import data.provider.SportProviderClient;

public class DataUpdateStatusDao extends BaseDao {

    public DataUpdateStatus findByTypeAndUser(String type, String userId) {
        String s = " select * from DataUpdateStatus where type = ? and userId = ?";
        Cursor query = SportProviderClient.queryRecords(
                s,
                new String[]{type + "", userId});
        // Only the first matching row is read; any further rows are ignored.
        if (query.moveToNext()) {
            DataUpdateStatus dataUpdateStatus = fromCursor(query);
            query.close();
            return dataUpdateStatus;
        } else {
            query.close();
            return null;
        }
    }

    public ContentValues toContentValues(DataUpdateStatus app) {
        ContentValues values = new ContentValues();
        values.put("type", app.getStatus());
        values.put("userId", app.getDataName());
        values.put("updateDay", app.getUpdateTime());
        return values;
    }

    public DataUpdateStatus fromCursor(Cursor cursor) {
        DataUpdateStatus dataUpdateStatus = new DataUpdateStatus();
        dataUpdateStatus.setStatus(cursor.getInt(cursor.getColumnIndex("type")));
        dataUpdateStatus.setDataName(cursor.getString(cursor.getColumnIndex("userId")));
        dataUpdateStatus.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateDay")));
        return dataUpdateStatus;
    }

    public boolean save(DataUpdateStatus app) {
        int i = -1;
        String s =
                " select * from DataUpdateStatus where type = ? and userId = ?";
        Cursor query = SportProviderClient.queryRecords(s,
                new String[]{app.getStatus() + "", app.getDataName()});
        if (query.moveToNext()) {
            i = SportProviderClient.updateRecords("DataUpdateStatus", toContentValues(app), "type = ? and userId = ?", new String[]{app.getStatus() + "", app.getDataName()});
        } else {
            i = SportProviderClient.insertRecord("DataUpdateStatus", toContentValues(app));
        }
        query.close();
        // Reports success whenever the provider call returned anything other than -1.
        return i != -1;
    }

}
