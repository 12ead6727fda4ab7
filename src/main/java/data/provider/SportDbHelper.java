/*
 * Defines and migrates the SQLite schema for per-user sport, sleep, heart-rate and GPS records.
 * onCreate builds the tables in an older layout and then replays the numbered upgrade steps, so a
 * fresh database and an upgraded one end with the same tables. Loop step i turns version i into
 * i+1. Several steps rebuild tables by renaming them to temporary names, so their statement order
 * matters.
 */
package data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.ralravik.util.L;

public class SportDbHelper extends SQLiteOpenHelper
{

    /**
     * Version 11 is the schema target. Raising it to 12 would make the loop also run case 11 for
     * databases at version 11.
     */
    public SportDbHelper(Context context)
    {
        super(context, "startWist_sport.db", null, 11);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The tables below have no devId column yet. The final onUpgrade(db, 6, 11) runs steps 6
        // to 10: step 6 adds devId to six tables and recreates DevDaySport and HeartDayData with
        // devId in their keys. Steps 6 and 7 each rebuild DevSport with devId in its key, and step
        // 10 repeats the GpsStepInfoPoint creation.
        L.logErrorWithTag("liu", "SQLiteOpenHelper  onCreate");

        // 1.创建  基础用户信息  表
        db.execSQL("CREATE TABLE IF NOT EXISTS BaseUserInfo(" +
                "userId VARCHAR , " +
                "userName VARCHAR, " +
                "sex INTEGER," +
                "age INTEGER," +
                "height INTEGER, " +
                "weight INTEGER ," +
                "PRIMARY KEY (userId)" +
                ")");

        // 2.创建  设备设置信息  表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevSet(" +
                "userId TEXT, " +
                "alarmInfo TEXT , " +
                "PRIMARY KEY (userId)" +
                ")");

        // 3.创建   运动信息  表   历史 每段时间的运动信息
        db.execSQL("CREATE TABLE IF NOT EXISTS DevSport(" +
                "startSecs INTEGER, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "devTime INTEGER ," +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (startSecs,userId))");

        // 4 创建     综合运动信息 表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevMixSport(" +
                "userId TEXT, " +
                "sportType INTEGER, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "totalTime INTEGER, " +
                "calorie INTEGER, " +
                "count INTEGER, " +
                "distance INTEGER, " +
                "speed REAL, " +
                "avgHeart INTEGER, " +
                "maxHeart REAL, " +
                "maxSpeed REAL, " +
                "uploadTime INTEGER, " +
                "reserveInt_1 INTEGER, " +
                "reserveInt_2 INTEGER, " +
                "reserveInt_3 INTEGER, " +
                "reserveFloat_1 REAL, " +
                "reserveFloat_2 REAL, " +
                "reserveFloat_3 REAL " +
                ", PRIMARY KEY (userId,sportType,startTime))");

        // 5 每天的总的运动数据  表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevDaySport(" +
                "sportDay TEXT, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sportDay,userId))");

        // 6 数据传输的标志表
        db.execSQL("CREATE TABLE IF NOT EXISTS DataUpdateStatus(" +
                "type INTEGER, " +
                "userId TEXT, " +
                "updateDay TEXT , " +
                "PRIMARY KEY (type,userId))");

        // 7 睡眠  表
        db.execSQL("CREATE TABLE IF NOT EXISTS SleepData(" +
                "sleepDay INTEGER, " +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "sleepTime INTEGER, " +
                "deepTime INTEGER, " +
                "lightTime INTEGER, " +
                "sleepDetail TEXT, " +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sleepDay,userId))");

        //8 睡眠原数据
        db.execSQL("CREATE TABLE IF NOT EXISTS SleepSourceData(" +
                "userId TEXT, " +       //用户id
                "startSecs TEXT, " +
                "stepsTotalNum INTEGER, " +

                "walkTimes INTEGER, " +
                "walkOnceMaxSteps INTEGER, " +

                "slopeTotalNum INTEGER, " +
                "slopeOnceMaxNum INTEGER, " +

                "noMotionTotalNum INTEGER, " +
                "xAxisSameTotalNum INTEGER, " +

                "xAxisSameOnceMaxNum INTEGER, " +
                "xAxisSameAvgData INTEGER, " +
                "chargerFlag INTEGER, " +       //是否充电
                "vibrateFlag INTEGER, " +
                "devStatus INTEGER, " +
                "reserveChars INTEGER " +    //保留项
                ", PRIMARY KEY (userId,startSecs))");

        // 9 GPS运动 表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevGpsSport(" +
                "sportId TEXT, " +
                "userId TEXT, " +
                "sportType INTEGER, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "steps INTEGER, " +
                "distance INTEGER, " +
                "calories INTEGER, " +
                "duration INTEGER, " +
                "avgSpeed INTEGER, " +
                "avgHeart INTEGER, " +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sportId))");

        // 10 GPS 点 位置信息
        db.execSQL("CREATE TABLE IF NOT EXISTS GpsPoint(" +
                "userId TEXT, " +
                "curTime INTEGER, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "speed REAL, " +
                "heart INTEGER, " +
                "uploadTime INTEGER ," +
                "altitude REAL," +
                "accuracy REAL, " +
                "PRIMARY KEY (userId,curTime))");

        // 11 心率 表
        db.execSQL("CREATE TABLE IF NOT EXISTS HeartData(" +
                "heartDay INTEGER, " +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "heartNumber INTEGER, " +
                "sustainTime INTEGER, " +
                "uploadTime INTEGER , " +
                "type INTEGER , " +
                "PRIMARY KEY (startTime,userId,type))");

        // 12 每天平均的心率 表
        db.execSQL("CREATE TABLE IF NOT EXISTS HeartDayData(" +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "type INTEGER, " +
                "avgHeart INTEGER, " +
                "maxHeart INTEGER, " +
                "minHeart INTEGER, " +
                "count INTEGER , " +
                "PRIMARY KEY (userId,startTime,type))");

        // Only this statement's exceptions are caught and printed, so a failure here doesn't abort
        // creation. Step 10 later repeats it with IF NOT EXISTS, and that repeat does nothing.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS GpsStepInfoPoint(" +
                    "userId INTEGER, " +
                    "time INTEGER," +
                    "type INTEGER, " +
                    "cadence REAL, " +
                    "pace REAL, " +
                    "stride REAL," +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time,type))");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 新建的库从版本6开始依次执行升级
        onUpgrade(db, 6, 11);
    }

    private void upgradeTo8(SQLiteDatabase db)
    {
    }

    /**
     * Has no statements; step 10 does its work in upgradeTo11, which is called right after.
     */
    private void upgradeTo10(SQLiteDatabase db)
    {
    }

    private void upgradeTo9(SQLiteDatabase db)
    {
    }

    /**
     * Recreates DevSport with devId as a third primary-key column. It renames the old table to
     * TMP2, creates the new one, copies the rows and drops TMP2, so TMP2 must be free on entry.
     */
    private void rebuildDevSportTable(SQLiteDatabase db) {

        L.logError("updataTo8");
        String sql1, sql2, sql3, sql4;
        sql1 = "ALTER TABLE DevSport RENAME TO TMP2";
        sql2 = "CREATE TABLE IF NOT EXISTS DevSport(" +
                "startSecs INTEGER, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "devTime INTEGER ," +
                "uploadTime INTEGER ," +
                "devId TEXT, " +
                "PRIMARY KEY (startSecs,userId,devId))";
        // select * copies by position, so this works only while the old table has exactly these
        // nine columns in this order, as it does once step 6 has added devId.
        sql3 = "insert into DevSport select * from TMP2";
        sql4 = "DROP TABLE TMP2";

        // The rename must come first so the CREATE IF NOT EXISTS isn't skipped, and the drop must
        // come last so the rows are copied before TMP2 goes.
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }

    /**
     * Runs the step for each version from oldVersion up to, but not including, the target.
     * Upgrading from 9 to 11 runs step 9, which changes nothing, and step 10, which creates
     * GpsStepInfoPoint. Start versions below 6 match no case and pass through unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int upGradeToVersion)
    {
        L.logErrorWithTag("zwk_db", "db ->" + db + "; oldVersion ->" + oldVersion + "; newVersion ->" + upGradeToVersion);
        for (int i = oldVersion; i < upGradeToVersion; i++)
        {
            L.logErrorWithTag("zwk_db", "i ->" + i);
            switch (i)
            {
                // Moves 6 to 7. DevSport, DevMixSport, SleepData, SleepSourceData, GpsPoint and
                // HeartData get devId through ALTER ADD. DevDaySport and HeartDayData are renamed,
                // dropped and recreated without copying, so their existing rows are discarded.
                case 6:
                    String sql_devSport = "ALTER TABLE DevSport ADD devId TEXT";
                    String sql_alterTemptable = "ALTER TABLE DevDaySport RENAME TO TMP1";
                    String sql_tamptableDetele = "DROP TABLE TMP1";
                    String sql_devDaySport = "CREATE TABLE IF NOT EXISTS DevDaySport(sportDay TEXT, " +
                            "userId TEXT, walkSteps INTEGER, " +
                            "distance INTEGER,duration INTEGER, " +
                            "calories INTEGER, uploadTime INTEGER ," +
                            "devId TEXT, " +
                            "PRIMARY KEY (sportDay,userId,devId))";
                    String sql_devMixSport = "ALTER TABLE DevMixSport ADD devId TEXT";
                    String sql_sleepData = "ALTER TABLE SleepData ADD devId TEXT";
                    String sql_sleepSourceData = "ALTER TABLE SleepSourceData ADD devId TEXT";
                    String sql_gpsPoin = "ALTER TABLE GpsPoint ADD devId TEXT";
                    String sql_heartData = "ALTER TABLE HeartData ADD devId TEXT";
                    String sql_heartDayData = "ALTER TABLE HeartDayData RENAME TO TMP2";
                    String sql_devHeartData_delete = "DROP TABLE TMP2";
                    String sql_devHeart = "CREATE TABLE IF NOT EXISTS HeartDayData(" +
                            "userId TEXT, " +
                            "startTime INTEGER, " +
                            "type INTEGER, " +
                            "avgHeart INTEGER, " +
                            "maxHeart INTEGER, " +
                            "minHeart INTEGER, " +
                            "count INTEGER ," +
                            "devId TEXT, " +
                            "PRIMARY KEY (userId,startTime,type,devId))";

                    db.execSQL(sql_devSport);
                    // Dropping TMP1 right after the rename removes the old DevDaySport, so the
                    // CREATE IF NOT EXISTS below builds the new layout.
                    db.execSQL(sql_alterTemptable);
                    db.execSQL(sql_tamptableDetele);
                    db.execSQL(sql_devDaySport);
                    db.execSQL(sql_devMixSport);
                    db.execSQL(sql_sleepData);
                    db.execSQL(sql_sleepSourceData);
                    db.execSQL(sql_gpsPoin);
                    db.execSQL(sql_heartData);
                    // HeartDayData takes the name TMP2 and drops it at once, which frees the name
                    // before rebuildDevSportTable uses it.
                    db.execSQL(sql_heartDayData);
                    db.execSQL(sql_devHeartData_delete);
                    db.execSQL(sql_devHeart);
                    // DevSport already has devId from the first statement, so the rebuild copies
                    // all nine columns while widening the key.
                    rebuildDevSportTable(db);

                    Log.d("sqlDB", "case 6 have been run");
                    break;
                // On a database at version 7, DevSport already holds devId from step 6, so the
                // positional copy still lines up.
                case 7:
                    rebuildDevSportTable(db);
                    break;
                // Cases 8 and 9 currently change nothing.
                case 8:
                    upgradeTo8(db);
                    break;
                case 9:
                    upgradeTo9(db);
                    break;
                // A database at version 10 reaches 11 here, because case 11 runs only when the
                // target is above 11.
                case 10:
                    upgradeTo10(db);
                    upgradeTo11(db);
                    break;
                case 11:
                    upgradeTo11(db);
                    break;
            }
        }
    }

    /**
     * Same statement as in onCreate; IF NOT EXISTS makes it a no-op when the table exists, so a
     * call from case 10 followed by one from case 11 creates it at most once.
     */
    private void upgradeTo11(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS GpsStepInfoPoint(" +
                "userId INTEGER, " +
                "time INTEGER," +
                "type INTEGER, " +
                "cadence REAL, " +
                "pace REAL, " +
                "stride REAL," +
                "reserveInt_1 INTEGER, " +
                "reserveInt_2 INTEGER, " +
                "reserveInt_3 INTEGER, " +
                "reserveFloat_1 REAL, " +
                "reserveFloat_2 REAL," +
                "reserveFloat_3 REAL, " +
                "PRIMARY KEY (userId,time,type))");
    }
}
