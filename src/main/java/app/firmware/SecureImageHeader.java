/*
 * Decodes a 12-byte little-endian secure-image header after the superclass parse. Version 0
 * headers carry icType, a secure version byte, the image id, the CRC and a size. Later versions
 * supply only icType, an optional id and the CRC, and the other bytes are discarded. All fields
 * are then logged at verbose level, including any fields this parse left unset.
 */
package app.firmware;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import util.log.Logger;

public class SecureImageHeader extends cache.CachedImage {
    @Override
    public void parse() {
        super.parse();
        ByteBuffer buffer = ByteBuffer.wrap(this.data, 0, 12).order(ByteOrder.LITTLE_ENDIAN);
        if (this.headerVersion == 0) {
            this.icType = buffer.get();
            this.secureVersion = buffer.get();
            // Bytes 2 and 3 are skipped, so the id is read from offset 4, not offset 2 as in
            // BinImageHeader.
            buffer.getShort();
            this.imageId = buffer.getShort() & 65535;
            this.crc16 = buffer.getShort();
            int i = this.sizeOffset;
            if (i > 0) {
                buffer.getInt();
            } else {
                // The stored size is increased by 1012, so a stored 0x1000 gives an imageSize of
                // 0x13F4.
                this.imageSize = buffer.getInt() + 1012;
            }
        } else {
            this.icType = buffer.get();
            buffer.get();
            buffer.getShort();
            if (!this.skipImageId) {
                this.imageId = buffer.getShort() & 65535;
            }
            this.crc16 = buffer.getShort();
            buffer.getInt();
        }
        Byte icType = this.icType;
        int secureVersion = this.secureVersion;
        byte otaFlag = this.otaFlag;
        int imageId = this.imageId;
        int imageVersion = this.imageVersion;
        Short crc16 = this.crc16;
        int imageSize = this.imageSize;
        Logger.verbose(String.format(Locale.US, "icType=0x%02x, secure_version=0x%02x, otaFlag=0x%02x, imageId=0x%04x, imageVersion=0x%08X, crc16=0x%04x, imageSize=0x%08X(%d)", icType, Integer.valueOf(secureVersion), Byte.valueOf(otaFlag), Integer.valueOf(imageId), Integer.valueOf(imageVersion), crc16, Integer.valueOf(imageSize), Integer.valueOf(imageSize)));
    }

    public SecureImageHeader(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
