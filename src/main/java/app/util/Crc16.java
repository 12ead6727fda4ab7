package app.util;

/**
 * The checksum carried in bytes 4-5 of an L1 header (see L1Bean.L1Pack): CRC-16/CCITT
 * (polynomial 0x1021, start value 0xFFFF, no reflection) over the L2 payload.
 */
public class Crc16 {

    public static int checksum(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
