/*
 * Decodes the first 12 bytes of the cached image data as a little-endian header, after the
 * superclass parse has run, into icType, otaFlag, imageId, imageVersion, crc16 and imageSize.
 * Version 0 headers supply every field. Other versions supply only the type, the flag, an optional
 * id and the CRC, and the remaining bytes are read and discarded.
 */
package app.firmware;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import util.log.Logger;

public class BinImageHeader extends cache.CachedImage {
    @Override
    public void parse() {
        super.parse();
        ByteBuffer buffer = ByteBuffer.wrap(this.data, 0, 12).order(ByteOrder.LITTLE_ENDIAN);
        if (this.headerVersion == 0) {
            this.icType = buffer.get();
            this.otaFlag = buffer.get();
            // Masking with 65535 gives the unsigned value, so a stored 0xFFFF becomes 65535 rather
            // than -1.
            this.imageId = buffer.getShort() & 65535;
            this.imageVersion = buffer.getShort() & 65535;
            this.crc16 = buffer.getShort();
            int i = this.sizeOffset;
            // When sizeOffset is positive, the size word is consumed but discarded, and imageSize
            // keeps the value it already had.
            if (i > 0) {
                buffer.getInt();
            } else {
                this.imageSize = buffer.getInt();
            }
        } else {
            this.icType = buffer.get();
            this.otaFlag = buffer.get();
            if (!this.skipImageId) {
                this.imageId = buffer.getShort() & 65535;
            }
            buffer.getShort();
            this.crc16 = buffer.getShort();
            buffer.getInt();
        }
        if (logEnabled) {
            Logger.debug(String.format(Locale.US, "binHeader: icType=0x%02X, otaFlag=0x%02X, imageId=0x%04X, imageVersion=0x%08X, crc16=0x%04X, imageSize(exclude image header)=0x%08X(%d)", this.icType, this.otaFlag, Integer.valueOf(this.imageId), Integer.valueOf(this.imageVersion), this.crc16, Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize)));
        }
    }

    public BinImageHeader(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
