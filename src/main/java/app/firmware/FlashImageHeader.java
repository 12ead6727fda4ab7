/*
 * Reads a 12-byte little-endian flash image header after the superclass parse. icType is fixed at
 * 3, and the 16-bit size counts 4-byte words, which getImageSize converts to bytes and reduces by
 * the header length.
 */
package app.firmware;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import util.log.Logger;

public class FlashImageHeader extends cache.CachedImage {
    @Override
    public int getImageSize() {
        // Example: if imageSize is 0x100 words and headerSize is 12, this returns 1024 - 12 = 1012
        // bytes.
        return (this.imageSize * 4) - this.headerSize;
    }

    @Override
    public void parse() {
        super.parse();
        ByteBuffer buffer = ByteBuffer.wrap(this.data, 0, 12).order(ByteOrder.LITTLE_ENDIAN);
        this.icType = (byte) 3;
        this.flashAddr = buffer.getShort() & 65535;
        this.imageId = buffer.getShort() & 65535;
        this.imageVersion = buffer.getShort() & 65535;
        this.crc16 = buffer.getShort();
        this.imageSize = buffer.getShort() & 65535;
        byte[] bytes = this.data;
        // The five shorts consumed bytes 0 to 9, so otaFlag is taken straight from byte 10 of the
        // raw array.
        this.otaFlag = bytes[10];
        byte b = bytes[11];
        Logger.verbose(String.format(Locale.US, "flashAddr=0x%04X, imageId=0x%04X, imageVersion=0x%08X(%d), crc16=0x%04X, imageSize=0x%04X(%d), otaFlag=0x%02X", Integer.valueOf(this.flashAddr), Integer.valueOf(this.imageId), Integer.valueOf(this.imageVersion), Integer.valueOf(this.imageVersion), this.crc16, Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize), this.otaFlag));
    }

    public FlashImageHeader(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
