package app.collect;

/**
 * Builds the SQL texts of SqlStatements; every value is a "?" parameter. Names are quoted.
 */
public class SqlBuilder {

    /** insertInto "table" ("a","b") VALUES (?,?) */
    public static String buildInsertSql(String insertInto, String tableName, String[] columns) {
        StringBuilder builder = new StringBuilder(insertInto);
        builder.append('"').append(tableName).append('"').append(" (");
        appendColumns(builder, null, columns);
        builder.append(") VALUES (");
        for (int i = 0; i < columns.length; i++) {
            builder.append(i > 0 ? ",?" : "?");
        }
        return builder.append(')').toString();
    }

    /** DELETE FROM "table": every row. */
    public static String buildDeleteSql(String tableName) {
        return "DELETE FROM \"" + tableName + '"';
    }

    /** UPDATE "table" SET "a"=?,"b"=? on every row. */
    public static String buildUpdateSql(String tableName, String[] columns) {
        StringBuilder builder = new StringBuilder("UPDATE \"").append(tableName).append("\" SET ");
        for (int i = 0; i < columns.length; i++) {
            builder.append(i > 0 ? "," : "").append('"').append(columns[i]).append("\"=?");
        }
        return builder.toString();
    }

    /** UPDATE "table" SET "a"=?,"b"=? WHERE "k"=?: the row of the given key. */
    public static String buildUpdateByKeySql(String tableName, String[] columns, String[] keyColumns) {
        StringBuilder builder = new StringBuilder(buildUpdateSql(tableName, columns)).append(" WHERE ");
        appendColumnConditions(builder, null, keyColumns);
        return builder.toString();
    }

    /** SELECT [DISTINCT ]T."a",T."b" FROM "table" T , ending in a space for a WHERE to follow. */
    public static String buildSelectSql(String tableName, String alias, String[] columns, boolean distinct) {
        StringBuilder builder = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        appendColumns(builder, alias, columns);
        builder.append(" FROM \"").append(tableName).append("\" ").append(alias).append(' ');
        return builder.toString();
    }

    /** T."a"=? AND T."b"=? */
    public static void appendColumnConditions(StringBuilder builder, String alias, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                builder.append(" AND ");
            }
            appendColumn(builder, alias, columns[i]).append("=?");
        }
    }

    private static void appendColumns(StringBuilder builder, String alias, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            appendColumn(builder, alias, columns[i]);
        }
    }

    private static StringBuilder appendColumn(StringBuilder builder, String alias, String column) {
        if (alias != null) {
            builder.append(alias).append('.');
        }
        return builder.append('"').append(column).append('"');
    }
}
