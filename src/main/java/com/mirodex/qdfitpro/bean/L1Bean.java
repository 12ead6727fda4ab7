/*
 * Builds the 6-byte L1 header placed before an L2 payload. The header is a fixed 0xDF byte, a type
 * byte (1 from L1Pack, 0x11 from L1PackResponse), the payload length and a CRC16 of the payload,
 * the last two as big-endian 16-bit values. Alongside are 2-byte little-endian int converters and
 * time-zone offset helpers. main is a console exercise of these routines on fixed sample values.
 */
package com.mirodex.qdfitpro.bean;

import util.log.Logger;

import app.cyvefen.ByteConverter;

import app.util.Crc16;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class L1Bean {

    /**
     * Size of the array that L1Pack and L1PackResponse return; the header is returned alone and
     * the payload is not appended.
     */
    public static final int L1_HEADER_SIZE = 6;
    public static final int L1_HEADER_VERSION=0;

    /**
     * 传入时区 返回该时区当前时间的日历
     *
     * @param zoneId 时区ID
     * @return 日历
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Calendar getTimezoneCalendar(String zoneId) {
        // Current UTC millis shifted by the zone's offset at this instant. DST savings are
        // included only while daylight time is in effect, and the calendar is in UTC so its fields
        // show the zone's local time. Example: raw +8h with no DST adds 28,800,000.
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.of("+00:00"));
        long currTimeMillis = now.toInstant().toEpochMilli();
        int offset = TimeZone.getTimeZone(zoneId).getOffset(currTimeMillis);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(currTimeMillis + offset);
        return c;
    }

    /**
     * Round-trips through a Calendar, so the result is timeMillis / 1000 cast to int and only
     * holds epoch seconds up to 2,147,483,647.
     */
    private static int toEpochSeconds(long timeMillis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * 获取指定时间戳的偏移量
     */
    private static int getZoneOffsetAt(long epochMillis) {
        // Raw offset of the default zone, plus its DST savings when daylight time is in effect at
        // that instant. Example: raw +1h, in DST with 1h savings, gives 7,200,000.
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        int offset = tz.getRawOffset();
        if (tz.inDaylightTime(new java.util.Date(epochMillis))) {
            offset += tz.getDSTSavings();
        }
        return offset;
    }


    public static void main(String[] args){
        byte[] biluekv = new byte[]{1,43};
        System.out.println(String.valueOf(biluekv[0]));
        System.out.println(String.valueOf(biluekv[1]));
        System.out.println(ByteConverter.formatBytes(biluekv));
        // A cast to byte keeps the low eight bits: 300 - 256 = 44, (byte)255 is -1 and (byte)128
        // is -128.
        byte bibili=  (byte)300;
        System.out.println("127 -128 "+bibili+" "+(byte)255+" "+(byte)128);
        // 11522 = 0x2D02, so intToBytes gives {0x02, 0x2D} and bytesToInt turns it back into
        // 11522.
        byte[] intArray = intToBytes(11522);
        for(int i=0;i<intArray.length;i++){
            System.out.println("==="+intArray[i]);
        }

        System.out.println(bytesToInt(intArray));

        byte[] bytes={0x03, 0x01, 0x20, 0x52, 0x74, 0x6c, 0x38, 0x37, 0x36, 0x32, 0x43, 0x4b, 0x00, 0x53, 0x4d, 0x29, 0x5a, 0x58, 0x48, 0x44, 0x2d, 0x43, 0,
                        0x52, 0x31, 0x30, 0, 0x01, 0x01, 0x01, 0x01, 0x01,  0x02, 0x01, 0x01, 0x01, 0x01
        };
        int[] index1 =new int[3];
        int currentIndex=0;
        // Records where the first three zero bytes are; later zeros are ignored, and if fewer than
        // three are found the remaining index1 entries stay 0. In this sample they fall at 12, 22
        // and 26.
        for(int i=0;i<bytes.length;i++){
            if(bytes[i]==0&&currentIndex<3){
                index1[currentIndex]=i;

                System.out.println("=index[currentIndex]="+index1[currentIndex]);
                currentIndex++;
            }
        }
        int platformindex=index1[0];
        int modelIndex=index1[1];
        int manuIndex=index1[2];
        // The first field starts at offset 2, so its length is platformindex - 2, written as
        // platformindex + 1 - 3. Here 12 gives 10 bytes, offsets 2 to 11.
        if(platformindex-3>0){
            int platformLength=platformindex+1-3;
            System.out.println("platformLength="+platformLength);
            byte[]  bilu = new byte[platformLength];
            System.out.println("platformLength="+platformindex);
            System.arraycopy(bytes, 2, bilu, 0, platformLength);
            System.out.println(ByteConverter.bytesToString(bilu));
        }
        if(modelIndex-platformindex>0){
            // Copies only the bytes strictly between two zeros, leaving the zeros out: 22 - 12 - 1
            // = 9 bytes here, and 26 - 22 - 1 = 3 for the next field.
            int composLength=modelIndex-platformindex-1;
            byte[]  bilu = new byte[composLength];
            System.arraycopy(bytes, platformindex+1, bilu, 0, composLength);
            System.out.println("modelArray=="+ByteConverter.toArrayString(bilu));
            System.out.println(ByteConverter.bytesToString(bilu));
        }
        if(manuIndex-modelIndex>0){
            int composLength=manuIndex-modelIndex-1;
            byte[]  bilu = new byte[composLength];
            System.arraycopy(bytes, modelIndex+1, bilu, 0, composLength);
            System.out.println("manufacturerArray=="+ByteConverter.toArrayString(bilu));
            System.out.println(ByteConverter.bytesToString(bilu));
        }


        // The L suffix makes the multiplication long, so 690537924 * 1000 does not overflow int.
        Date date = new Date(690537924*1000L);
        long  tims =   TimeZone.getTimeZone("UTC").getRawOffset();
        long cc= System.currentTimeMillis();
        System.out.println("currentTimeMillis="+cc);
        int  h = toEpochSeconds(cc);
        int i = getZoneOffsetAt(cc);
        int itime= getZoneOffsetAt( 690537924*1000L);
        System.out.println("itime="+itime);
        System.out.println("h="+h) ;
        System.out.println("i="+i) ;
        Calendar   cal   =   Calendar.getInstance();
        // Moves the fixed instant back by the default zone's offset at that instant before the
        // calendar fields are read.
        Date   utilDate   =   new   Date(690537924*1000L   -   itime);
        cal.setTime(utilDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        System.out.println(formatter.format(new Date(690537924*1000L)));
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int day=cal.get(Calendar.DAY_OF_MONTH);
        int hour= cal.get(Calendar.HOUR_OF_DAY);
        int minute=cal.get(Calendar.MINUTE);
        int second=cal.get(Calendar.SECOND);
        System.out.println("year="+year+"=month="+month+"=day="+day+"=hour="+hour+"=minute="+minute+"=second="+second);
    }
    /**
     * Treats relativeTime as wall-clock millis in zoneID and converts it to UTC millis. Without
     * DST only the raw offset is subtracted; with DST the full offset is looked up at the
     * raw-adjusted time, so savings apply when they are in effect. Example: raw +8h, no DST,
     * subtracts 28,800,000.
     */
    public static long  relativeTime2Timestamp(long relativeTime,   TimeZone zoneID){
        long ts = relativeTime;
        int offset = zoneID.getRawOffset();
        ts -= offset;
        if (zoneID.useDaylightTime()) {
            return relativeTime - zoneID.getOffset(ts);
        }
        return ts;

    }
    public byte[] L1Pack(byte[] l2) {
        byte result[] = new byte[L1_HEADER_SIZE];//6

        // A null payload gives length 0 and CRC 0, and the header is still six bytes.
        int len = l2 == null ? 0 : l2.length;
        int crc = l2 == null ? 0 : Crc16.checksum(l2);
        // A negative checksum is negated, and only its low 16 bits are written below.
        if (crc < 0) crc = -crc;

        result[0] = (byte)0xDF;
        result[1] = (byte) 1;
        // Length goes big-endian into bytes 2-3, keeping only the low 16 bits, so 65,536 bytes or
        // more wraps around. Example: 300 gives 0x01, 0x2C.
        result[2] = (byte) (len >> 8 & 0xFF);
        result[3] = (byte) (len & 0xFF);
        result[4] = (byte) (crc >> 8 & 0xFF);
        result[5] = (byte) (crc & 0xFF);

        return result;
    }
    public byte[] L1PackResponse(byte[] l2) {
        byte result[] = new byte[L1_HEADER_SIZE];//6

        int len = l2 == null ? 0 : l2.length;
        int crc = l2 == null ? 0 : Crc16.checksum(l2);
        Logger.debug("FastBle","==crc=="+crc);
        if (crc < 0) crc = -crc;

        result[0] = (byte)0xDF;
        // Differs from L1Pack only in this byte (0x11 instead of 1) and in logging the raw
        // checksum.
        result[1] = (byte) 0x11;
        result[2] = (byte) (len >> 8 & 0xFF);
        result[3] = (byte) (len & 0xFF);
        result[4] = (byte) (crc >> 8 & 0xFF);
        result[5] = (byte) (crc & 0xFF);

        return result;
    }

    /**
     * byte转int（低字节在前）
     *
     * @param bytes 两个字节
     * @return int
     */
    public static int bytesToInt(byte[] bytes) {
        // Little-endian: bytes[0] is the low byte and bytes[1] the high byte, each masked so sign
        // extension cannot leak in. Needs at least two elements. Example: {0x02, 0x2D} gives
        // 11522.
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        return addr;
    }

    /**
     * int转byte（低字节在前）
     *
     * @param num 数值
     * @return byte
     */
    public static byte[] intToBytes(int num) {
        byte[] byteNum = new byte[2];
        // Keeps only the low 16 bits, low byte first; for example, 65,537 becomes {1, 0}.
        for (int ix = 0; ix < 2; ++ix) {
            int offset = ix * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
}
