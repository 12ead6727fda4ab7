/*
 * Plain holder for one join: the source property and table, and the destination DAO, property,
 * table and conditions.
 */
package query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class JoinInfo<SRC, DST> {
    Property sourceProperty;
    String sourceTable;
    AbstractDao<DST, ?> destDao;
    Property destProperty;
    String destTable;
    WhereBuilder<DST> destConditions;
}
