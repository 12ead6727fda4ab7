/*
 * Holds the base state for a query bound to one DAO: the SQL text, a mutable parameter array and
 * the thread that built the query. toStrings turns bind values into strings, and checkThread lets
 * subclasses refuse to run on any thread other than the owner.
 */
package query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

abstract class AbstractQuery<T> {
    protected final AbstractDao<T, ?> dao;
    protected final InternalQueryDaoAccess<T> daoAccess;
    protected final Thread ownerThread;
    protected final String sql;
    protected final String[] parameters;

    protected AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        // The access wrapper is built once per query, around the same dao.
        this.daoAccess = new InternalQueryDaoAccess<>(dao);
        this.sql = sql;
        this.parameters = initialValues;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Keeps each position and each null as given; for example, {5, null} becomes {"5", null}.
     */
    protected static String[] toStrings(Object[] parameters) {
        int count = parameters.length;
        String[] stringParameters = new String[count];
        for (int i = 0; i < count; i++) {
            Object parameter = parameters[i];
            if (parameter != null) {
                stringParameters[i] = parameter.toString();
            } else {
                stringParameters[i] = null;
            }
        }
        return stringParameters;
    }

    protected void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(
                    "Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }
}
