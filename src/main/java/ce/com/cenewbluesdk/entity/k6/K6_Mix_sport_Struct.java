/*
 * Parses one sport-record buffer from the device into a serializable bean holding sport type,
 * start and end time, duration, steps, distance, calories, speeds and heart rates. fromBytes reads
 * a one-byte type and two four-byte timestamps, folds some type codes onto others, then chooses
 * the rest of the field layout by type and fills the bean through its setters. Fields that a
 * layout does not include keep their zero default. An unrecognised type makes the parse throw
 * instead of returning a partial bean.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteReader;
import app.util.DateUtils;

import java.io.Serializable;

public class K6_Mix_sport_Struct implements Serializable {
    private int sportType; //运动模式key


    private long startTime; //开始时间
    private long endTime; //结束时间
    /**
     * Seconds, derived from the two timestamps, except for type 6, where the payload supplies it
     * directly.
     */
    private int totalTime; //总时间

    /**
     * Starts at zero and stays zero for types whose layout has no step count, such as 1, 2, 6, 8,
     * 9 and 10.
     */
    private int step = 0; //步数

    private int distance; //距离
    private int calories; //卡路里
    private int avgSpeed; //平均速度
    private int maxSpeed = 0;//最大速度
    private int avgHr; //平均心率
    private int maxHr = 0; //最大心率

    /**
     * @param buffer 数据byte
     * @throws Exception 数据错误异常
     */
    public static K6_Mix_sport_Struct fromBytes(byte[] buffer) throws Exception {
        ByteReader byteReader = new ByteReader(buffer);
        K6_Mix_sport_Struct sport_bean = new K6_Mix_sport_Struct();
        // The first byte is the sport type, and every later read follows it in order through the
        // buffer, so swapping any two reads below changes which bytes each field receives.
        int sport_type = byteReader.readInt(1);
        // Codes 15 to 19 are folded before the type is stored and before the layout is chosen: 15
        // and 16 become 2, and 17, 18 and 19 become 5. A record sent as 18 is therefore parsed
        // with the type 5 layout, and getSportType returns 5.
        if (sport_type == 15 || sport_type == 16) sport_type = 2;
        if (sport_type == 17 || sport_type == 18) sport_type = 5;
        if (sport_type == 19) sport_type = 5;
        sport_bean.setSportType(sport_type);
        sport_bean.setStartTime(DateUtils.getCalendar(byteReader.readInt(4), true).getTimeInMillis());
        sport_bean.setEndTime(DateUtils.getCalendar(byteReader.readInt(4), true).getTimeInMillis());
        // Duration in whole seconds from the millisecond difference: a start of 1,000,000 and an
        // end of 1,095,500 give 95,500 / 1000 = 95. An end before the start gives a negative
        // value.
        sport_bean.setTotalTime((int) ((sport_bean.getEndTime() - sport_bean.getStartTime()) / 1000));
        switch (sport_type) {
            case 1:
            // Types 1 and 10 carry only the type and the times, and any bytes after the end time
            // are ignored.
            case 10:

                break;
            case 2:
                // Type 2 payload: a 4-byte distance, 1-byte average and maximum heart rate, 4-byte
                // calories, then 2-byte average and maximum speed. Step stays zero.
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setAvgSpeed(byteReader.readInt(2));
                sport_bean.setMaxSpeed(byteReader.readInt(2));
                break;
            case 3:
            // Types 3 and 5 match type 2, except that a 4-byte step count sits between the heart
            // rates and the calories.
            case 5:
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setStep(byteReader.readInt(4));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setAvgSpeed(byteReader.readInt(2));
                sport_bean.setMaxSpeed(byteReader.readInt(2));
                break;
            // Type 4 stops after the calories, so both speeds stay zero.
            case 4:
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setStep(byteReader.readInt(4));
                sport_bean.setCalories(byteReader.readInt(4));
                break;
            case 6:
                // Type 6 replaces the timestamp-derived duration with a 4-byte payload value and
                // has no heart rates or steps. Maximum speed comes before average speed here, the
                // reverse of types 2, 3 and 5.
                sport_bean.setTotalTime(byteReader.readInt(4));
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setMaxSpeed(byteReader.readInt(2));
                sport_bean.setAvgSpeed(byteReader.readInt(2));
                break;
            // Type 7 reads average speed only, so maximum speed stays zero.
            case 7:
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setStep(byteReader.readInt(4));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setAvgSpeed(byteReader.readInt(2));
                break;
            case 8:
                sport_bean.setDistance(byteReader.readInt(4));
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setCalories(byteReader.readInt(4));
                break;
            // Type 9 has no distance, and its payload starts directly with the heart rates.
            case 9:
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setMaxHr(byteReader.readInt(1));
                sport_bean.setCalories(byteReader.readInt(4));

                break;
            // Types 11 and 12 share one layout: average heart rate, 4-byte calories, then 4-byte
            // steps. Maximum heart rate stays zero.
            case 11:
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setStep(byteReader.readInt(4));

                break;
            case 12:
                sport_bean.setAvgHr(byteReader.readInt(1));
                sport_bean.setCalories(byteReader.readInt(4));
                sport_bean.setStep(byteReader.readInt(4));

                break;
            default:
                // Any other code aborts the parse, such as 0, 13, 14 or anything above 19. Codes
                // 15 to 19 never reach this point because they were folded above.
                throw new Exception("未知类型:" + sport_type);
        }
        return sport_bean;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSportType(int sport_type) {
        this.sportType = sport_type;
    }

    public int getCalories() {
        return calories;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getStep() {
        return step;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSportType() {
        return sportType;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setEndTime(long end_time) {
        this.endTime = end_time;
    }

    public void setTotalTime(int total_time) {
        this.totalTime = total_time;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    @Override
    public String toString() {
        return "K6_Mix_sport_Struct{" +
                "sport_type=" + sportType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", totalTime=" + totalTime +
                ", step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", avgSpeed=" + avgSpeed +
                ", maxSpeed=" + maxSpeed +
                ", avgHr=" + avgHr +
                ", maxHr=" + maxHr +
                '}';
    }
}
