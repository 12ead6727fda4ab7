/*
 * Extends AbstractQuery with two int indices, fixed at construction and stored next to the DAO,
 * SQL and initial values.
 */
package query;

import org.greenrobot.greendao.AbstractDao;

abstract class ParameterizedQuery<T> extends AbstractQuery<T> {
    protected final int firstIndex;
    protected final int secondIndex;

    protected ParameterizedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int firstIndex, int secondIndex) {
        super(dao, sql, initialValues);
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

}
