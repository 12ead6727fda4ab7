/*
 * Decodes heart-rate records of 5 bytes each: a 4-byte time followed by a 1-byte rate. parseList
 * splits a buffer into these records, and each record is turned into milliseconds through
 * app.util.DateUtils.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteReader;
import app.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class K6_HeartStruct implements Serializable {

    int heartRate;
    long time;

    public K6_HeartStruct(byte[] data){
        ByteReader reader=new ByteReader(data);
        // The read order matters, because ByteReader advances after each read: time comes first,
        // then the rate.
        time= DateUtils.getCalendar(reader.readInt(4),true).getTimeInMillis();
        heartRate =reader.readInt(1);
    }

    public static ArrayList<K6_HeartStruct> parseList(byte[] data){
        ArrayList<K6_HeartStruct> list=new ArrayList<>();
        ByteReader reader=new ByteReader(data);
        // Any trailing bytes are ignored. For example, 12 bytes give 2 records, and the last 2
        // bytes are dropped. An empty array gives an empty list.
        for(int i=0;i<data.length/5;i++){
            list.add(new K6_HeartStruct(reader.readBytes(5)));
        }
        return list;
    }

    @Override
    public String toString() {
        // Prints the time twice, once as raw milliseconds and once formatted.
        return "Heart_struct_K3{" +
                "time=" + time +
                ", heartNums=" + heartRate +
                ", time=" + DateUtils.formatTimestamp(time) +
                '}';
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getTime() {
        return time;
    }
}
