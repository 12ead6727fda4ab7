/*
 * Decodes a 6-byte accelerometer-style sample into three shorts, x, y and z. Each short comes from
 * a consecutive byte pair, and getDataSize reports that 6-byte record length.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import java.io.Serializable;

public class K6_GSensor implements Serializable {
    private short x;
    private short y;
    private short z;

    public K6_GSensor(byte[] data){
        x= ByteConvert.bytesToShort(new byte[]{data[0], data[1]});
        y=ByteConvert.bytesToShort(new byte[]{data[2], data[3]});
        z=ByteConvert.bytesToShort(new byte[]{data[4], data[5]});
    }
    public static int getDataSize(){
        return 6;
    }
    @Override
    public String toString() {
        return "K6_GSensor{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }
}
