/*
 * Decodes an over-the-air update status reply into status, file CRC16, file size and file
 * position, each taken from a fixed offset in the constructor.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import java.io.Serializable;

public class K6_OTAStateInfo implements Serializable {
    private int status;
    private int fileCrc16;
    private int fileSize;
    private int filePos;

    /**
     * The buffer must hold at least 11 bytes: status at 0, CRC at 1-2, size at 3-6 and position at
     * 7-10. Status is read unsigned, from 0 to 255.
     */
    public K6_OTAStateInfo(byte[] buffer) {
        status = buffer[0] & 0xFF;
        fileCrc16 = ByteConvert.bytesToInt16(new byte[]{buffer[1], buffer[2]});
        fileSize = ByteConvert.bytesToInt(new byte[]{buffer[3], buffer[4], buffer[5], buffer[6]});
        filePos = ByteConvert.bytesToInt(new byte[]{buffer[7], buffer[8], buffer[9], buffer[10]});
    }

    public int getStatus() {
        return status;
    }

    public int getFileCrc16() {
        return fileCrc16;
    }

    public int getFilePos() {
        return filePos;
    }

    @Override
    public String toString() {
        return "OTAStateInfo{" +
                "status=" + status +
                ", file_crc16=" + fileCrc16 +
                ", file_size=" + fileSize +
                ", file_pos=" + filePos +
                '}';
    }
}
