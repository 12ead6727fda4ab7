/*
 * Collects where-conditions for one table and renders them as SQL joined by AND. Conditions tied
 * to a property are checked against the DAO's properties as they are added, so a wrong property
 * fails early. appendConditions then writes the SQL text and the bind values in matching order.
 */
package query;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

class WhereBuilder<T> {
    private final AbstractDao<T, ?> dao;
    private final String tableName;
    private final List<WhereCondition> conditions;

    WhereBuilder(AbstractDao<T, ?> dao, String tableName) {
        this.dao = dao;
        this.tableName = tableName;
        this.conditions = new ArrayList<>();
    }

    void checkJoinCondition(WhereCondition condition) {
        if (condition instanceof WhereCondition.PropertyCondition) {
            Property property = ((WhereCondition.PropertyCondition) condition).property;
            checkProperty(property);
        }
    }

    /**
     * The first condition and each extra one go through the same check and keep their call order.
     */
    void addCondition(WhereCondition condition, WhereCondition... conditions) {
        checkJoinCondition(condition);
        this.conditions.add(condition);
        for (WhereCondition additionalCondition : conditions) {
            checkJoinCondition(additionalCondition);
            this.conditions.add(additionalCondition);
        }
    }

    void appendConditions(StringBuilder builder, String surroundTableName, List<Object> values) {
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is true from the second condition on, so " AND " only goes between
            // conditions; an empty list appends nothing.
            if (iterator.hasPrevious()) {
                builder.append(" AND ");
            }
            WhereCondition condition = iterator.next();
            condition.appendTo(builder, surroundTableName);
            // Values are appended straight after each condition's SQL, so they line up with its
            // placeholders.
            condition.appendValuesTo(values);
        }
    }

    void checkProperty(Property property) {
        // A null dao skips the check. Matching is by reference, so an equal but distinct Property
        // object still fails.
        if (dao != null) {
            boolean propertyOk = false;
            Property[] properties = dao.getProperties();
            for (Property property2 : properties) {
                if (property == property2) {
                    propertyOk = true;
                    break;
                }
            }
            if (!propertyOk) {
                throw new DaoException("Property '" + property.name + "' is not part of " + dao);
            }
        }
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }
}
