package app.common.util;

/**
 * Names shared by the managers of the old sport database (data/provider/SportDbHelper).
 */
public class DatabaseManager {
    public static final String DB_TAG = "SportDb";
    public static final String SPORT_DB_NAME = "DevSport";
    public static final String SPORT_DAY_DB_NAME = "DevDaySport";
}
