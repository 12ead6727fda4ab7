/*
 * Sends table-level query, insert, update and delete calls to a content provider through the
 * application's ContentResolver. Each call names its table by appending it to one fixed URI prefix
 * ending in "insert". Results pass back unchanged, except that an insert's returned URI is parsed
 * into a row id.
 */
package data.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jalrarel.main.BTNotificationApplication;

public class SportProviderClient {
    public static Cursor queryRecords(String tbName, String[] projection) {
        Uri url = Uri.parse("content://CoFitPro/insert" + tbName);
        // Passes an empty selection, no arguments and an empty sort order, so the provider gets no
        // filter.
        Cursor cursor = BTNotificationApplication.getInstance().getContentResolver().query(url, projection, "", new String[]{}, "");
        return cursor;
    }

    public static int deleteRecords(String tbName, String where, String[] selectionArgs) {
        Uri url = Uri.parse("content://CoFitPro/insert" + tbName);
        int result = BTNotificationApplication.getInstance().getContentResolver().delete(url, where, selectionArgs);
        return result;
    }

    public static int insertRecord(String tbName, ContentValues values) {
        Uri url = Uri.parse("content://CoFitPro/insert" + tbName);
        Uri inserted = BTNotificationApplication.getInstance().getContentResolver().insert(url, values);
        if (inserted == null) {
            return -1;
        }
        // Strips the prefix and parses the rest: a returned URI ending in "insert42" gives 42. A
        // non-numeric remainder, like a null result, gives -1.
        String result = inserted.toString().replace("content://CoFitPro/insert","");
        int insertId = -1;
        try {
            insertId = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return insertId;
    }

    public static int updateRecords(String tbName, ContentValues values, String where, String[] selectionArgs) {
        Uri url = Uri.parse("content://CoFitPro/insert" + tbName);
        int result = BTNotificationApplication.getInstance().getContentResolver().update(url, values, where, selectionArgs);
        return result;
    }
}
