package app.ota.scan;

import android.content.Context;

import app.firmware.BinImageHeader;
import app.firmware.FlashImageHeader;
import cache.CachedImage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the OTA image task factory (ota.image.ImageTaskFactory), and the opener of one image inside a
 * packed firmware file (firmware.FirmwareImage): the image that starts at startAddr, read by the header
 * reader of its IC type (3: the flash header, which has no type byte; otherwise the bin header).
 */
public class FirmwareImageLoader {

    public static CachedImage loadFromCache(int icType, String path, long startAddr) throws IOException {
        return open(icType, new FileInputStream(path), startAddr);
    }

    /** The file is one of the app's assets. */
    public static CachedImage loadFromContext(Context context, int icType, String path, long startAddr) throws IOException {
        return open(icType, context.getAssets().open(path), startAddr);
    }

    private static CachedImage open(int icType, InputStream in, long startAddr) throws IOException {
        try {
            long skipped = 0;
            while (skipped < startAddr) {
                long n = in.skip(startAddr - skipped);
                if (n <= 0) {
                    throw new IOException("image at " + startAddr + " is past the end of the file");
                }
                skipped += n;
            }
            CachedImage image = icType == 3 ? new FlashImageHeader(in) : new BinImageHeader(in);
            image.fileOffset = (int) startAddr;
            return image;
        } finally {
            in.close();
        }
    }
}
