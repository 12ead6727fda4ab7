package app.common.util;

/**
 * Names of the old sport database that the sport managers use.
 */
public class SportDatabaseNames {
    /** Log tag of the sport managers. */
    public static final String DB_TAG = "sportDB";
    /** The half-hour sport table. */
    public static final String SPORT_DB_NAME = "DevSport";
    /** The day sport table. */
    public static final String SPORT_DAY_DB_NAME = "DevDaySport";
}
