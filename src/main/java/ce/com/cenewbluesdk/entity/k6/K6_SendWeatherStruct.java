/*
 * Packs a timestamp and a list of daily weather items into one byte buffer and wraps it in a Frame
 * with protocol 1 and command 105; each K6WeatherInfoItem serializes itself to 5 bytes.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;
import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;
import java.util.ArrayList;

public class K6_SendWeatherStruct extends DevDataStruct implements Serializable {
    byte[] timestamp;
    public ArrayList<K6WeatherInfoItem> items = new ArrayList<>();

    public K6_SendWeatherStruct(int ts_s,ArrayList<K6WeatherInfoItem> items) {
        this.timestamp = ByteConvert.intToBytesLittleEndian(ts_s);
        // Replaces the default empty list with the caller's list, which getBytes then reads
        // directly.
        this.items = items;
    }

    public byte[] getBytes() {
        // The buffer is fixed at 19 bytes, 4 for the timestamp plus room for 3 items of 5 bytes;
        // item i goes at 4 + 5i, so a fourth item makes arraycopy throw and fewer items leave
        // zeros.
        byte[] resultData = new byte[19];
        System.arraycopy(this.timestamp, 0, resultData, 0, 4);
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            byte[] b2 = this.items.get(i).toBytes();
            System.arraycopy(b2, 0, resultData, (b2.length * i) + 4, b2.length);
            i++;
        }
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        Frame data_result = new Frame();
        data_result.setProtocol(1);
        data_result.setCommand(105);
        data_result.setData(getBytes());
        data_result.setItemLength(getItemSize());
        data_result.setItemCount(1);
        return data_result;
    }

    public static int getItemSize() {
        return 7;
    }

    public static class K6WeatherInfoItem implements Serializable {
        byte type;
        byte minTemp;
        byte maxTemp;
        byte valueLow;
        byte valueHigh;

        public K6WeatherInfoItem(int type2, int minTemp2, int maxTemp2,int value_int) {
            this.type = (byte) (type2 & 255);
            this.minTemp = (byte) (minTemp2 & 255);
            this.maxTemp = (byte) (maxTemp2 & 255);
            // Splits value_int into low and high bytes, e.g. 1000 gives 232 and 3, which toBytes
            // sends low byte first.
            this.valueLow = (byte) (value_int % 256);
            this.valueHigh = (byte) (value_int / 256);
        }

        public byte[] toBytes() {
            return new byte[]{this.type, this.minTemp, this.maxTemp, this.valueLow, this.valueHigh};
        }
    }
}
