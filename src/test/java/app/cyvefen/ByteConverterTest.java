package app.cyvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ce.com.cenewbluesdk.entity.k6.K6_GPS;

import org.junit.Test;

/** The byte conversions of the band protocols, as the parsers and senders use them. */
public class ByteConverterTest {

    @Test
    public void frameFieldsReadAndWrittenAsTheProtocolCodeDoes() {
        // L1 header bytes 2-3: the payload length, high byte first (BleController)
        assertEquals(300, ByteConverter.arrayToInt(ByteConverter.combine((byte) 0x01, (byte) 0x2C)));
        // single bytes are unsigned: the parsers compare them with 0xff
        assertEquals(255, ByteConverter.byteToInt((byte) 0xFF));
        // record fields of 1, 2 and 4 bytes, high byte first; the "Low" form reads low byte first
        assertEquals(10000, ByteConverter.arrayToInt(new byte[]{0, 0, 0x27, 0x10}));
        assertEquals(480, ByteConverter.arrayToInt(new byte[]{0x01, (byte) 0xE0}));
        assertEquals(0x10270000, ByteConverter.arrayToIntLow(new byte[]{0, 0, 0x27, 0x10}));
        assertEquals(0x833A6C80L, ByteConverter.arrayToLong(new byte[]{(byte) 0x83, 0x3A, 0x6C, (byte) 0x80}));
        // a temperature of 36.5 arrives as {0x01, 0x6D} both in a record and as a live value
        byte[] temp = {0x01, 0x6D};
        assertEquals(365, ByteConverter.twoBytesToInt(temp[0], temp[1]));
        assertEquals(365, ByteConverter.combineBytes(temp[1], temp[0]));
        // the temperature alarm is sent as the first two bytes of intToBytes
        byte[] sent = ByteConverter.intToBytes(365);
        assertEquals(0x6D, sent[0]);
        assertEquals(0x01, sent[1]);
        assertEquals(172.5f, ByteConverter.bytesToFloat(ByteConverter.floatToBytes(172.5f)), 0f);
        // a 21-byte alarm name padded with zeros reads back as its text
        byte[] name = new byte[21];
        System.arraycopy("Wake".getBytes(), 0, name, 0, 4);
        assertEquals("Wake", ByteConverter.bytesToString(name));
        assertArrayEquals(new byte[]{(byte) 0xDF, 1, 2}, ByteConverter.concat(new byte[]{(byte) 0xDF}, new byte[]{1, 2}));
        // a language is offered when its code's bit is set in the device's language mask
        assertTrue(BitUtil.hasBit(0b1010, ByteConverter.toBitMask((byte) 3)));
        assertFalse(BitUtil.hasBit(0b1010, ByteConverter.toBitMask((byte) 2)));
    }

    @Test
    public void l1ChecksumIsCrc16Ccitt() {
        assertEquals(0x29B1, app.util.Crc16.checksum("123456789".getBytes()));
    }

    @Test
    public void k6GpsPointReadsLowByteFirstWithTheFlagBitCleared() {
        // 3123456 = 0x2FA900 and 12345678 = 0xBC614E; bit 7 of byte 7 is the flag
        byte[] data = {0x00, (byte) 0xA9, 0x2F, 0x00, 0x4E, 0x61, (byte) 0xBC, (byte) 0x80,
                (byte) 0xD2, 0x04, 0, 0, 0, 0};
        K6_GPS gps = new K6_GPS(data);
        assertEquals(31.23456, gps.getLatitude(), 1e-9);
        assertEquals(123.45678, gps.getLongitude(), 1e-9);
        assertEquals(128, gps.getLongitudeFlag());
        assertEquals(12.34, gps.getSpeed(), 1e-9);
    }
}
