package cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * One firmware image of an update, as the image factories collect it (ImageTaskFactory, TaskResult) and
 * the OTA handlers send it (app.ota.scan.BleOtaScanner): the image's bytes as a stream and the file they
 * were read from. The header readers (app.firmware.BinImageHeader, FlashImageHeader, SecureImageHeader)
 * extend it: parse() takes the header's bytes off the stream into data, and the reader decodes them into
 * the fields below; what follows the header stays in the stream.
 */
public class CachedImage extends ByteArrayInputStream {
    public final String filePath;

    public byte[] data;
    public int headerSize = 12;
    public int headerVersion;
    public int sizeOffset;
    public boolean skipImageId;
    public boolean logEnabled;

    public byte icType;
    public byte otaFlag;
    public int secureVersion;
    public int flashAddr;
    public int imageId;
    public int imageVersion;
    public short crc16;
    public int imageSize;

    // where the image starts in its file, and the payload handed in with it (FirmwareImageLoader, FirmwareImage)
    public int fileOffset;
    public int binId;
    public byte[] payload;

    public CachedImage(String filePath, byte[] data) {
        super(data);
        this.filePath = filePath;
    }

    public CachedImage(InputStream inputStream) throws IOException {
        this(null, readAll(inputStream));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads the header (headerSize bytes, fewer when the image is shorter) into data. */
    public void parse() {
        byte[] header = new byte[headerSize];
        data = Arrays.copyOf(header, Math.max(0, read(header, 0, headerSize)));
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageVersion() {
        return imageVersion;
    }

    /** The payload handed in, else what follows the header in the stream. */
    public int getPayloadSize() {
        return payload != null ? payload.length : available();
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public int getBinId() {
        return binId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
