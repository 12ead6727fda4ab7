/*
 * Exposes the SQLite database from SportDbHelper as a content provider. Its URIs carry the table
 * name, or for query the SQL text, after a fixed prefix. Each method strips that prefix from the
 * URI string and hands the rest to SQLiteDatabase, using the one handle opened in onCreate.
 */
package cn.ralravik.data.sql.db_content_provider;

import data.provider.SportDbHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.ralravik.util.L;

public class SqlContentProvider extends ContentProvider {
    private SportDbHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = uri.toString().replace("content://CoFitPro/insert", "");
        return database.delete(table, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // URIs containing the insert prefix do a plain insert; every other URI is treated as a
        // replace URI and that prefix is stripped instead.
        if (uri.toString().contains("content://CoFitPro/insert")){
            String table = uri.toString().replace("content://CoFitPro/insert", "");
            long count =database.insert(table, null, values);
            return Uri.parse( "content://CoFitPro/insert"+count);
        }else {
            String table = uri.toString().replace("content://CoFitPro/replace", "");
            // replace inserts the row, or overwrites the existing row it clashes with on a unique
            // key.
            long count= database.replace(table, null, values);
            return Uri.parse( "content://CoFitPro/replace"+count);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new SportDbHelper(getContext());
        // Opened once here and held in the database field for all later calls.
        database = dbHelper.getReadableDatabase();
        L.log("zwk_db", "SqlContentProvider " + "onCreate");
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.toString().replace("content://CoFitPro/insert", "");
        // The URI remainder is run as raw SQL, and the projection array supplies its bind
        // arguments.
        return database.rawQuery(table,projection);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = uri.toString().replace("content://CoFitPro/insert", "");
        return database.update(table, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
