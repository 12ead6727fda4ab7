/*
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn), which no registry
 * here serves; written for this project from its one caller (app.dao.DbUpgradeHelper). It does the
 * real migration on greenDAO's Database: each listed table is copied into a temporary table, all
 * tables are dropped and created anew through the listener, and the rows are copied back into the
 * columns that still exist (a new NOT NULL column without a default gets 0, or '' for text). A
 * listed table that does not exist yet is just created. Nothing else of the library is here.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    /** Logs each step under the tag "MigrationHelper" when true. */
    public static boolean DEBUG = false;

    private static final String TAG = "MigrationHelper";
    private static final String SUFFIX = "_MIGRATION_TEMP";

    /** Creates and drops all tables of the schema (DaoMaster.createAllTables / dropAllTables). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tables.contains(table)) {
                tables.add(table);
            }
        }
        for (String table : tables) {
            if (columns(db, table).isEmpty()) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + SUFFIX + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            log("saved " + table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, true);
        for (String table : tables) {
            Map<String, String[]> old = columns(db, table + SUFFIX);
            if (old.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
                String name = column.getKey();
                String[] info = column.getValue();
                String value;
                if (old.containsKey(name)) {
                    value = "\"" + name + "\"";
                } else if ("1".equals(info[1]) && info[2] == null) {
                    value = info[0].toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                into.append(into.length() == 0 ? "" : ",").append('"').append(name).append('"');
                select.append(select.length() == 0 ? "" : ",").append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + table + SUFFIX + "\"");
            }
            db.execSQL("DROP TABLE \"" + table + SUFFIX + "\"");
            log("restored " + table);
        }
    }

    /** Column name to {type, notnull, default} of a table; empty when the table does not exist. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(1), new String[]{cursor.getString(2),
                        cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }
}
