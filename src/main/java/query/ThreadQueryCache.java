/*
 * Hands out one query instance per thread, built from a shared DAO, SQL and parameters. Instances
 * are held by weak reference and keyed by thread id, so each thread reuses its own instance until
 * it is collected. Subclasses supply new instances through createQuery.
 */
package query;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

abstract class ThreadQueryCache<T, Q extends AbstractQuery<T>> {

    final AbstractDao<T, ?> dao;
    final String sql;
    final String[] parameters;

    final Map<Long, WeakReference<Q>> threadQueries;

    ThreadQueryCache(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        threadQueries = new HashMap<>();
    }

    /**
     * Reuses the given query only on its owner thread, after refreshing it with the cached
     * parameters; on any other thread it falls back to forCurrentThread.
     */
    Q reuse(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            // Copies parameters.length entries, so the query's array must be at least that long or
            // arraycopy throws.
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return forCurrentThread();
        }
    }

    Q forCurrentThread() {
        long threadId = Thread.currentThread().getId();
        Q query;
        synchronized (threadQueries) {
            WeakReference<Q> queryRef = threadQueries.get(threadId);
            query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                // Pruning runs only when a new instance is created, which stops dead entries from
                // piling up.
                cleanupReferences();
                query = createQuery();
                threadQueries.put(threadId, new WeakReference<Q>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
        }
        return query;
    }

    void cleanupReferences() {
        synchronized (threadQueries) {
            Iterator<Map.Entry<Long, WeakReference<Q>>> iterator = threadQueries.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<Q> queryRef = iterator.next().getValue();
                if (queryRef.get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    protected abstract Q createQuery();
}
