/*
 * Describes one firmware image and fills in its details from a parsed image source. The two
 * factories decode a download address and a size from the first eight bytes and construct the
 * object. They then load it through FirmwareImageLoader's cache path or its Context path, and both
 * paths end in takeFrom, which parses the source and copies its file offset, ids and payload. The
 * source is closed after takeFrom whether or not it succeeds. When no source can be opened,
 * fileOffset stays -1, the ids stay 0 and payload stays null.
 */
package firmware;

import cache.CachedImage;
import util.log.Logger;
import app.ota.scan.FirmwareImageLoader;

import android.content.Context;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.Locale;

/**
 * 镜像信息
 */
public class FirmwareImage {
    public int icType;
    public int sourceMode; // 0: loaded without a context, 1: loaded with a context
    public String binName;
    public int bitNumber;
    /**
     * Stays -1 unless takeFrom completes its parse and assigns the offset.
     */
    public int fileOffset = -1;
    public long startAddr;

    public int downloadAddr;
    public int size; // mp header + data
    public int reserved;

    // loaded from image
    public int binId;
    public int imageId;
    public byte[] payload;

    public FirmwareImage(int icType, int sourceMode, String binName, int bitNumber, long startAddr, int downloadAddr, int size, int reserved) {
        this.icType = icType;
        this.sourceMode = sourceMode;
        this.binName = binName;
        this.bitNumber = bitNumber;
        this.startAddr = startAddr;
        this.downloadAddr = downloadAddr;
        this.size = size;
        this.reserved = reserved;
    }

    public static FirmwareImage fromBytes(int icType, String binName, int bitNumber, long startAddr, byte[] bytes) {

        // Little-endian decode of bytes 0-3: each byte is masked after shifting to undo sign
        // extension, so bytes 00 10 80 00 give 0x00801000. Bytes 4-7 decode the same way into
        // size, and the array needs at least eight bytes or indexing throws.
        int downloadAddr = (bytes[3] << 24) & 0xFF000000 | (bytes[2] << 16) & 0x00FF0000 | (bytes[1] << 8) & 0x0000FF00 | (bytes[0] & 0x000000FF);
        int size = (bytes[7] << 24) & 0xFF000000 | (bytes[6] << 16) & 0x00FF0000 | (bytes[5] << 8) & 0x0000FF00 | (bytes[4] & 0x000000FF);

        FirmwareImage firmwareImage = new FirmwareImage(icType, 0, binName, bitNumber, startAddr, downloadAddr, size, 0);
        firmwareImage.loadFromCache();
        return firmwareImage;
    }

    /**
     * Same decoding as fromBytes, but the int startAddr is widened to long, and the image is
     * marked sourceMode 1 and loaded through the Context.
     */
    public static FirmwareImage fromBytesWithContext(Context context, int icType, String binName, int bitNumber, int startAddr, byte[] bytes) {

        int downloadAddr = (bytes[3] << 24) & 0xFF000000 | (bytes[2] << 16) & 0x00FF0000 | (bytes[1] << 8) & 0x0000FF00 | (bytes[0] & 0x000000FF);
        int size = (bytes[7] << 24) & 0xFF000000 | (bytes[6] << 16) & 0x00FF0000 | (bytes[5] << 8) & 0x0000FF00 | (bytes[4] & 0x000000FF);

        FirmwareImage firmwareImage = new FirmwareImage(icType, 1, binName, bitNumber, startAddr, downloadAddr, size, 0);
        firmwareImage.loadFromContext(context);
        Logger.verbose(firmwareImage.toString());
        return firmwareImage;
    }

    /** Parses the cached image and takes its offset, ids and payload. */
    private void takeFrom(CachedImage cache) {
        cache.parse();
        this.fileOffset = cache.getFileOffset();
        this.binId = cache.getBinId();
        this.imageId = cache.getImageId();
        this.payload = cache.getPayload();
    }

    public final void loadFromCache() {
        CachedImage cache = openCachedImage(icType);
        if (cache != null) {
            try {
                // Only closing is guarded here; an exception from parsing propagates to the caller
                // of loadFromCache after the source is closed.
                takeFrom(cache);
            } finally {
                try {
                    cache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void loadFromContext(Context context) {
        try {
            CachedImage cache = openCachedImageFromContext(context, icType);
            if (cache != null) {
                try {
                    takeFrom(cache);
                } finally {
                    cache.close();
                }
            }
        } catch (BufferUnderflowException | IOException e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }
    }

    public CachedImage openCachedImageFromContext(Context context, int ic) {
        try {
            CachedImage cachedImage = FirmwareImageLoader.loadFromContext(context, ic, binName, startAddr);
            // Hands over the instance's current payload before parsing; on the factory paths this
            // is still null, because payload is only assigned in takeFrom.
            cachedImage.setPayload(payload);
            return cachedImage;
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public CachedImage openCachedImage(int ic) {
        try {
            CachedImage cachedImage = FirmwareImageLoader.loadFromCache(ic, binName, startAddr);
            cachedImage.setPayload(payload);
            return cachedImage;
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return null;
    }

    @Override
    public String toString() {
        // Locale.US keeps number formatting independent of the device locale; size is printed both
        // in hex and in decimal.
        return String.format(Locale.US, "icType=0x%02X, bitNumber=%d, binId=0x%04X, imageId=0x%04X, startAddr=%d, downloadAddr=0x%08x, size(include mp header+data)=0x%08x(%d), reserved=%d", icType, bitNumber, binId, imageId, startAddr, downloadAddr, size, size, reserved);
    }
}
