/*
 * Writes a 104-byte little-endian packed file to a temp file and opens it with
 * ImageFileStream.openFile. The file holds a 44-byte header, 24 bytes of sub-file entries, then
 * two image headers of 16 and 20 bytes. The bitmap 0b101 marks sub-files 0 and 2, so the count is
 * 2 and index 1 returns null. Sub-file 2 is found right after sub-file 0's data.
 */
package image.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import firmware.FirmwareImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A packed firmware file: its header lists the sub-files, and each sub-file's own image header gives its id. */
@RunWith(RobolectricTestRunner.class)
public class ImageFileStreamTest {

    @Test
    public void subFilesAreFoundAtTheirOffsetsWithTheirImageHeaders() throws Exception {
        // 44 + 24 + 16 + 20 = 104 bytes.
        ByteBuffer file = ByteBuffer.allocate(44 + 24 + 16 + 20).order(ByteOrder.LITTLE_ENDIAN);
        // Signature short, total length int and 32 zero bytes take 2 + 4 + 32 = 38 bytes. The next
        // two lines add 1 + 1 + 4 to reach the 44-byte header.
        file.putShort((short) 0x4D47).putInt(file.capacity()).put(new byte[32]);
        file.put((byte) 1).put((byte) 5);                        // colour depth 1, IC type 5
        file.putInt(0b101);                                      // sub-files 0 and 2
        // Each entry is 12 bytes (address, size, a zero int), so the two present entries take 24.
        file.putInt(0x00801000).putInt(16).putInt(0);            // entry 0: download address, size
        file.putInt(0x00802000).putInt(20).putInt(0);            // entry 2
        // 1 + 1 + 2 + 2 + 2 + 4 + 4 = 16 bytes, matching entry 0's size. The 0x2793 short is what
        // comes back as imageId.
        file.put((byte) 5).put((byte) 1).putShort((short) 0x2793).putShort((short) 0x0102).putShort((short) 0x1234).putInt(4).putInt(0);
        // 1 + 1 + 2 + 2 + 2 + 4 + 8 = 20 bytes, matching entry 2's size.
        file.put((byte) 5).put((byte) 1).putShort((short) 0x2794).putShort((short) 0x0103).putShort((short) 0x5678).putInt(8).putLong(0);
        File path = File.createTempFile("packed", ".bin");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(file.array());
        }

        ImageFileStream stream = ImageFileStream.openFile(path.getPath());

        assertEquals(5, stream.getIcType());
        assertEquals(2, stream.subFileNum);
        assertNull(stream.getSubFile(1));
        FirmwareImage second = stream.getSubFile(2);
        assertEquals(0x00802000, second.downloadAddr);
        assertEquals(20, second.size);
        // 44 + 24 + 16 = 84: past the header, the entries and sub-file 0's 16 bytes.
        assertEquals(44 + 24 + 16, second.fileOffset);
        assertEquals(0x2794, second.imageId);
        assertEquals(0x2793, stream.getSubFile(0).imageId);
    }
}
