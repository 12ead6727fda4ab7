/*
 * Wraps greenDAO access for one entity class. Deletes, batch inserts and queries go through the
 * DaoSession fetched from DatabaseManager when the object is built, while insert uses the given
 * AbstractDao. Query methods pass all their conditions to QueryBuilder.where, which joins them
 * with AND, and return the matching rows as a list. The lower group of methods are other names
 * that call straight through to the upper ones.
 */
package app.dao;

import android.util.Log;

import org.greenrobot.greendao.query.WhereCondition;

import com.mirodex.qdfitpro.bean.greendao.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * 数据库操作类
 */
public class GenericDao<T> {
    private static final String TAG = GenericDao.class.getSimpleName();

    private Class<T> entityClass;
    private AbstractDao<T, ?> abstractDao;
    private DaoSession session;

    public GenericDao(Class<T> entityClass, AbstractDao<T, ?> abstractDao) {
        // Fetching the session here opens the database if nothing has opened it yet, so
        // DatabaseManager must already hold a context when the first GenericDao is built.
        session = DatabaseManager.getInstance().getDaoSession();
        this.entityClass = entityClass;
        this.abstractDao = abstractDao;
    }

    /**
     * 删除该表的所有数据
     */
    public boolean deleteAll() {
        try {
            session.deleteAll(entityClass);
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            return false;
        }
    }

    /**
     * 删除
     */
    public boolean delete(T o) {
        try {
            session.delete(o);
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            return false;
        }
    }

    /**
     * 增加或替换
     */
    public boolean insert(T o) {
        // insertOrReplace returns the row id, and -1 is read as failure. Unlike delete, deleteAll
        // and insertAllInTx, this method catches no exception, so a failing write throws to the
        // caller instead of returning false.
        boolean flag = false;
        long insertOrReplace = abstractDao.insertOrReplace(o);
        if (insertOrReplace == -1) {
            flag = false;
        } else {
            flag = true;
        }
        Log.i(TAG, "insert Meizi :" + flag + "-->" + o.toString());
        return flag;
    }

    /**
     * 一次性插入多个元素
     */
    public boolean insertAllInTx(final List<T> entities) {
        try {
            // runInTx commits only if every insert finishes. If one throws, the transaction is
            // rolled back, the exception is caught below and false is returned, so no entity from
            // the batch is kept.
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T entity : entities) {
                        session.insertOrReplace(entity);
                    }
                }
            });
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            return false;
        }
    }

    /**
     * 获取数据按照指定列逆序
     */
    public List<T> queryOrderDesc(Property orderColumn, WhereCondition mField,
                                  WhereCondition... fields) {
        // orderDesc is called before where, but the builder applies both to the same query, so the
        // order of these two calls does not change the result.
        return session.queryBuilder(entityClass).orderDesc(orderColumn).where(mField, fields).list();
    }

    /**
     * 获取数据按照指定列升序
     */
    public List<T> queryOrderAsc(Property orderColumn, WhereCondition mField,
                                 WhereCondition... fields) {
        return session.queryBuilder(entityClass).orderAsc(orderColumn).where(mField, fields).list();
    }

    /**
     * 根据条件查询数据
     */
    public List<T> queryWhere(WhereCondition mField, WhereCondition... fields) {
        return session.queryBuilder(entityClass).where(mField, fields).list();
    }

    /**
     * 查询所有数据
     */
    public List<T> loadAll() {
        return session.loadAll(entityClass);
    }

    /*
     * The names the callers use for the members above.
     */
    public boolean save(T o) {
        return insert(o);
    }

    public boolean insertOrReplace(T o) {
        return insert(o);
    }

    public boolean saveAll(List<T> entities) {
        return insertAllInTx(entities);
    }

    public boolean insertOrReplaceList(List<T> entities) {
        return insertAllInTx(entities);
    }

    public boolean clear() {
        return deleteAll();
    }

    public List<T> getAll() {
        return loadAll();
    }

    public List<T> queryAll() {
        return loadAll();
    }

    public List<T> queryList(WhereCondition mField, WhereCondition... fields) {
        return queryWhere(mField, fields);
    }

    public List<T> queryOrdered(Property orderColumn, WhereCondition mField, WhereCondition... fields) {
        return queryOrderAsc(orderColumn, mField, fields);
    }

    /**
     * Both queryOrdered and queryOrderedWhere sort ascending, exactly as queryOrderAsc does.
     */
    public List<T> queryOrderedWhere(Property orderColumn, WhereCondition mField, WhereCondition... fields) {
        return queryOrderAsc(orderColumn, mField, fields);
    }
}
