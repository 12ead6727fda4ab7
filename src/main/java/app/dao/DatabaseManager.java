/*
 * Holds the app's single greenDAO database: a DaoMaster opened on first request through
 * DbUpgradeHelper, and one DaoSession made from it, both kept in static fields and reused.
 * init(Context) has to store a context before the first getDaoMaster or getDaoSession call,
 * because the helper is built with whatever context is stored at that moment. Setting a new
 * context later does not reopen the database.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qdfitpro.bean.greendao.gen.DaoMaster;
import com.mirodex.qdfitpro.bean.greendao.gen.DaoSession;

/**
 * Менеджер БД
 */
public class DatabaseManager {

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static volatile DatabaseManager INSTANCE = new DatabaseManager();

    private Context context;

    private DatabaseManager() {
        init();
    }

    public void init() {
    }

    /**
     * The Application's call: keeps the context that getDaoMaster opens the database with.
     */
    public void init(Context context) {
        setContext(context);
    }

    /**
     * Synchronized on the one instance, so two first callers cannot open two masters.
     */
    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            //包含了数据库信息和所有DAO的信息
            MigrationHelper.DEBUG = true; //这个是数据库升级相关的代码
            SQLiteOpenHelper helper = new DbUpgradeHelper(context, "qdfitpro_sport", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }
}
