/*
 * Decodes one 14-byte GPS sample into latitude, longitude, speed and time. Each coordinate uses
 * four bytes, with bit 7 of its last byte kept separately as a flag. getDataSize tells callers how
 * far to step between samples.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import java.io.Serializable;

public class K6_GPS implements Serializable {

    private double longitude;
    private int longitudeFlag;
    private double latitude;
    private int latitudeFlag;
    private long time;
    private double speed;

    public K6_GPS(byte[] data){
        // the high bit of the last byte is a flag, strip it from the value
        int high=data[3]&0xff;
        // Clearing bit 7 leaves a 31-bit magnitude. For example, 0x81 becomes 1 and the flag
        // becomes 128.
        if(high>=128)
            high=high-128;
        // The raw value is scaled down five decimal places, so 3112345 becomes 31.12345.
        latitude=(double) ByteConvert.bytesToIntLE(data[0],data[1],data[2],(byte)high)/100000;
        // Stored as 0 or 128, not as 0 or 1.
        latitudeFlag=data[3]&128;

        high=data[7]&0xff;
        if(high>=128)
            high=high-128;
        longitude=(double) ByteConvert.bytesToIntLE(data[4],data[5],data[6],(byte)high)/100000;
        longitudeFlag=data[7]&128;
        // Uses two bytes scaled by 100, so a raw 1234 gives a speed of 12.34.
        speed= (double) ByteConvert.bytesToIntLE(data[8],data[9])/100;

        time=ByteConvert.bytesToInt(new byte[]{data[10],data[11],data[12],data[13]});
    }

    /**
     * Matches the 14 bytes the constructor reads.
     */
    public static int getDataSize(){
        return 14;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLongitudeFlag() {
        return longitudeFlag;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLatitudeFlag() {
        return latitudeFlag;
    }

    public long getTime() {
        return time;
    }

    public double getSpeed() {
        return speed;
    }
}
