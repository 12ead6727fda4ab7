/*
 * Holds an exercise state: a sport type, a value and two 32-bit times. These are decoded from a
 * 10-byte array, or built from a type and value alone with both times set to zero. toBytes always
 * writes the same 10-byte layout.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import java.io.Serializable;

public class K6_ExerciseState implements Serializable {
    private int sportType;
    private int value;
    private int startTime;
    private int totalTime;



    /**
     * Needs at least 10 bytes. Bytes 0 and 1 are not masked, so 0x80 is read as -128. Bytes 2–5
     * and 6–9 are each combined by ByteConvert.bytesToInt.
     */
    public K6_ExerciseState(byte[] data){
        sportType=(data[0]);
        value=(data[1]);
        startTime=ByteConvert.bytesToInt(new byte[]{data[2],data[3],data[4],data[5]});
        totalTime=ByteConvert.bytesToInt(new byte[]{data[6],data[7],data[8],data[9]});
    }

    public K6_ExerciseState(int sportType,int value){
        this.sportType=sportType;
        this.value=value;
        this.startTime=0;
        this.totalTime=0;
    }

    public int getStartTime(){
        return startTime;
    }

    /**
     * Only the low 8 bits of sportType and value survive the casts. The eight time bytes are
     * always written as zero, even when the fields are not.
     */
    public byte[] toBytes(){
        byte[] result=new byte[]{
                (byte)sportType,
                (byte) value,
                0,0,0,0,
                0,0,0,0
        };
        return result;
    }

    public int getSportType() {
        return sportType;
    }

    public int getValue() {
        return value;
    }

    public int getTotalTime() {
        return totalTime;
    }

    @Override
    public String toString() {
        return "K6_ExerciseState{" +
                "sportType=" + sportType +
                ", value=" + value +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                '}';
    }
}
