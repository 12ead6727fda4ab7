/*
 * Hands out one table's SQL text and compiled statements, building each piece on its first request
 * and reusing it after that. Each statement getter compiles outside any lock, then publishes under
 * this object's monitor only if no other thread has already done so, and closes its own copy when
 * it lost. The string getters take no lock and rely on volatile fields instead. Both WHERE
 * variants start from getSelectSql's text.
 */
package app.collect;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Lazily builds and caches the SQL strings and compiled statements of one table.
 */
public class SqlStatements {
    private final String tableName;
    private final String[] columns;
    /**
     * Key columns feed the WHERE clause of getWhereClause and both update statements.
     */
    private final String[] keyColumns;
    private final Database database;
    /**
     * String caches are volatile with no lock, so two racing threads can both build a string; the
     * field keeps whichever write lands last.
     */
    private volatile String selectSql;
    private volatile String rowidWhereClause;
    private volatile String whereClause;
    /**
     * Statement caches stay null until their getter's first call and are assigned only inside
     * synchronized (this).
     */
    private DatabaseStatement insertStatement;
    private DatabaseStatement insertOrReplaceStatement;
    private DatabaseStatement updateStatement;
    private DatabaseStatement updateByKeyStatement;
    private DatabaseStatement deleteStatement;

    /**
     * The arrays are stored as given, not copied, so changes made to them later show up in any SQL
     * built after that.
     */
    public SqlStatements(Database database, String tableName, String[] columns, String[] keyColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.keyColumns = keyColumns;
    }

    /**
     * The first call compiles before the lock so compiling never blocks other threads; the check
     * inside the lock decides which compiled statement is kept.
     */
    public DatabaseStatement getInsertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            String sql = SqlBuilder.buildInsertSql("INSERT OR REPLACE INTO ",
                    tableName, columns);
            final DatabaseStatement statement = database.compileStatement(sql);
            // Compiled outside the lock; a statement that lost the race is closed.
            synchronized (this) {
                if (insertOrReplaceStatement == null) {
                    insertOrReplaceStatement = statement;
                }
            }
            // An identity test, not equals: this thread's statement is closed only if another
            // thread's statement was published first.
            if (insertOrReplaceStatement != statement) {
                statement.close();
            }
        }
        // Not null here, because the synchronized block has just ensured the field is set.
        return insertOrReplaceStatement;
    }

    public DatabaseStatement getDeleteStatement() {
        if (deleteStatement == null) {
            // Built from the table name alone, with no column list.
            String sql = SqlBuilder.buildDeleteSql(tableName);
            final DatabaseStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = statement;
                }
            }
            if (deleteStatement != statement) {
                statement.close();
            }
        }
        return deleteStatement;
    }

    public DatabaseStatement getInsertStatement() {
        if (insertStatement == null) {
            String sql = SqlBuilder.buildInsertSql("INSERT INTO ",
                    tableName, columns);
            final DatabaseStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = statement;
                }
            }
            if (insertStatement != statement) {
                statement.close();
            }
        }
        return insertStatement;
    }

    public DatabaseStatement getUpdateStatement() {
        if (updateStatement == null) {
            // Built from the key columns only, while getUpdateByKeyStatement also passes the full
            // column list.
            String sql = SqlBuilder.buildUpdateSql(tableName, keyColumns);
            final DatabaseStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = statement;
                }
            }
            if (updateStatement != statement) {
                statement.close();
            }
        }
        return updateStatement;
    }

    public DatabaseStatement getUpdateByKeyStatement() {
        if (updateByKeyStatement == null) {
            String sql = SqlBuilder.buildUpdateByKeySql(tableName, columns, keyColumns);
            final DatabaseStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (updateByKeyStatement == null) {
                    updateByKeyStatement = statement;
                }
            }
            if (updateByKeyStatement != statement) {
                statement.close();
            }
        }
        return updateByKeyStatement;
    }

    public String getRowidWhereClause() {
        if (rowidWhereClause == null) {
            StringBuilder builder = new StringBuilder(getSelectSql());
            // Appended with no leading space, so the result depends on how the text from
            // getSelectSql ends.
            builder.append("WHERE ROWID=?");
            rowidWhereClause = builder.toString();
        }
        return rowidWhereClause;
    }

    public String getWhereClause() {
        if (whereClause == null) {
            StringBuilder builder = new StringBuilder(getSelectSql());
            builder.append("WHERE ");
            // The alias "T" matches the alias that getSelectSql passes on its line below.
            SqlBuilder.appendColumnConditions(builder, "T", keyColumns);
            whereClause = builder.toString();
        }
        return whereClause;
    }

    public String getSelectSql() {
        if (selectSql == null) {
            selectSql = SqlBuilder.buildSelectSql(tableName, "T", columns, false);
        }
        return selectSql;
    }
}
