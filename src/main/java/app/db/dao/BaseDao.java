package app.db.dao;

/**
 * Empty common supertype of the DAOs; holds no state or behavior.
 */
public class BaseDao {
}
