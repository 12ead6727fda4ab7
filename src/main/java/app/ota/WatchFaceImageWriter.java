/*
 * Serializes watch-face, logo and QR images into binary files in the app cache directory. Each
 * pixel is stored as two bytes with the pair swapped, and each row is padded to a multiple of four
 * bytes. writeWatchFace deletes watchface.bin and writes the header, the per-element records and
 * the image size table. It then appends each element's pixels through writeBmpPicture or
 * writeRawPicture, which only append and rely on that deletion and ordering. The logo and both QR
 * writers stand alone: each clears its own file and writes one image.
 */
package app.ota;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.bean.watchface.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cyvefen.AssetBitmapLoader;
import app.cyvefen.ByteConverter;
import app.cyvefen.FileUtil;
import debug.DebugLog;

/**
 * Writes watch face, logo and QR code images into binary files in the cache directory.
 * The watch face file is laid out as
 * WF_Header / WF_Element / WF_Buffer_Size / image data.
 */
public class WatchFaceImageWriter {

    // Output locations in the app's cache directory
    public static final String cacheDir =
            BTNotificationApplication.getInstance().getApplicationContext()
                    .getCacheDir().getAbsolutePath();

    /**
     * writeBmpPicture and writeRawPicture target this same file without deleting it first, so
     * their output lands after whatever writeWatchFace has already written.
     */
    public static final String watchFacePath = cacheDir + File.separator + "watchface.bin";

    /**
     * All four directories are the same cache directory, read when the class is loaded, which
     * requires the application instance to be available by then.
     */
    public static final String logoDir =
            BTNotificationApplication.getInstance().getApplicationContext()
                    .getCacheDir().getAbsolutePath();

    public static final String logoPath = logoDir + File.separator + "logo.bin";

    public static final String qrCodeDir =
            BTNotificationApplication.getInstance().getApplicationContext()
                    .getCacheDir().getAbsolutePath();

    public static final String qrCodePath = qrCodeDir + File.separator + "qrcode.bin";

    public static final String moneyQrCodeDir =
            BTNotificationApplication.getInstance().getApplicationContext()
                    .getCacheDir().getAbsolutePath();

    public static final String moneyQrCodePath = moneyQrCodeDir + File.separator + "moneyqrcode.bin";

    /**
     * Clears moneyqrcode.bin, then copies srcData row by row without reordering rows, swapping the
     * two bytes of each pixel; srcData must already have padded rows and hold at least row size
     * times height bytes, or the copy runs past its end.
     */
    public static void writeMoneyQrCode(byte[] srcData, int actual_pic_width, int actual_pic_high) {
        FileUtil.deleteRecursively(new File(moneyQrCodePath));
        // Two bytes per pixel rounded up to a multiple of four: width 15 gives (30 + 3) / 4 * 4 =
        // 32, and width 16 also gives 32.
        int line_size_wrote = (actual_pic_width * 2 + 3) / 4 * 4;
        byte[] buffer = new byte[line_size_wrote * actual_pic_high];
        DebugLog.log("qslbin", "line_size_wrote=m==" + line_size_wrote);
        int line_start;
        int m = 0;
        for (int i = 0; i < actual_pic_high; i++) {
            line_start = i * (line_size_wrote) + 0;
            // Steps two bytes at a time and writes the second byte before the first, so a source
            // pair A B becomes B A.
            for (int j = line_start; j < line_start + line_size_wrote; j = j + 2) {
                buffer[m++] = srcData[j + 1];
                buffer[m++] = srcData[j];
            }
        }
        DebugLog.log("qslbin", "write_pic=m==" + m);
        FileUtil.appendBytesToFile(buffer, moneyQrCodeDir, "moneyqrcode.bin");
    }

    /**
     * Builds watchface.bin as header, element records, size table, then pixel data; the offsets
     * stored in each record assume the pixels follow in this element order with the sizes in the
     * table.
     */
    public static void writeWatchFace(Context context, List<Element> elements) {
        FileUtil.deleteRecursively(new File(watchFacePath));

        // ---- Header: WF_Header + WF_Element + WF_Buffer_Size ----
        // WF_Header: pic_count(2) + element_count(1) + watch_face_version(1) = 4 bytes
        byte[] headerByteData = new byte[4];

        // Count pictures: one per single-image element, plus every bmp inside a directory element
        int PicCount = 0;
        List<String> assetPicPath;
        List<Integer> picSize = new ArrayList<>();
        int size_ele = elements.size();

        // Count pictures
        for (Element ele : elements) {
            // An element with no file path, or a path containing .bmp, counts as one picture; any
            // other path is treated as an asset directory and adds one picture per .bmp listed in
            // it.
            if (TextUtils.isEmpty(ele.getFilePath()) || ele.getFilePath().contains(".bmp")) {
                PicCount += 1;
            } else {
                // Directory element — list bmp files inside it
                assetPicPath = AssetBitmapLoader.listAssetsWithSuffix(context, ele.getFilePath(), ".bmp");
                PicCount += assetPicPath.size();
                DebugLog.log("qslbin", "==assetPicPath=assetPicPath.size()=" + assetPicPath.size());
            }
        }

        // WF_Buffer size: PicCount * 4 bytes (one int32 per picture)
        int picHeadSize = PicCount * 4;
        // WF_Element: element_count * 20 bytes
        int elementHeadSize = size_ele * 20;
        // Total header = WF_Header(4) + WF_Element(elementHeadSize) + WF_Buffer(picHeadSize)
        int offset_head = 4 + elementHeadSize + picHeadSize;

        // Write WF_Header: pic_count(short) + element_count(byte) + watch_face_version(byte)
        System.arraycopy( ByteConverter.shortToBytes(PicCount),     0, headerByteData, 0, 2);
        // Bytes 2 and 3 hold the element count and the constant 2 as the version; the element
        // count must match the number of 20-byte records that follow.
        System.arraycopy( ByteConverter.byteToBytes(size_ele),  0, headerByteData, 2, 1);
        System.arraycopy( ByteConverter.byteToBytes(2),        0, headerByteData, 3, 1);

        // Build WF_Element data
        byte[] allBytes = new byte[size_ele * 20];
        picSize.clear();
        DebugLog.log("qslbin", "==elements.size=" + elements.size());

        // offset_head starts at the end of the size table and grows by each element's pixel bytes:
        // one 10x10 element plus a directory of three 20x5 BMPs gives a header of 4 + 40 + 16 =
        // 60, offsets 60 and 260, ending at 860.
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            byte[] infoByteData = new byte[20];
            // The offset and size-table index are recorded before offset_head and picSize grow, so
            // they point at this element's own first image.
            element.setImage_buffer_offset(offset_head);
            element.setImage_size_index(picSize.size());
            // This condition is the complement of the counting rule above, so the sizes added here
            // total the picture count in the header, provided the asset listing returns the same
            // files each time.
            if (!TextUtils.isEmpty(element.getFilePath()) && !element.getFilePath().contains(".bmp")) {
                assetPicPath = AssetBitmapLoader.listAssetsWithSuffix(context, element.getFilePath(), ".bmp");
                int pic_count_size = assetPicPath.size();
                DebugLog.log("qslbin", "==assetPicPath=size=" + pic_count_size);
                element.setImage_count(pic_count_size);
                for (int k = 0; k < pic_count_size; k++) {
                    // Directory images are sized from the element's width and height, not from the
                    // BMP itself; writeBmpPicture later uses each BMP header's dimensions, so
                    // offsets stay aligned only while the two agree.
                    int pic_size_one = (element.getWidth() * 2 + 3) / 4 * 4 * element.getHeight();
                    picSize.add(pic_size_one);
                }
                offset_head += (element.getWidth() * 2 + 3) / 4 * 4 * element.getHeight() * pic_count_size;
            } else {
                element.setImage_count(1);
                int pic_size_one = (element.getWidth() * 2 + 3) / 4 * 4 * element.getHeight();
                picSize.add(pic_size_one);
                offset_head += pic_size_one;
            }
            DebugLog.log("qslbin", "==getFilePath=" + element.getFilePath());
            // Logged after the increment, so this is where the next element's pixels start.
            DebugLog.log("qslbin", "==image_buffer_offset=" + offset_head);

            // Pack WF_Element struct:
            // image_buffer_offset(4) + image_size_index(2) + width(2) + height(2) +
            // x(2) + y(2) + image_count(1) + type(1) + gravity(1) + ignore_black(1) +
            // bottom_offset(1) + left_offset(1) = 20 bytes
            System.arraycopy(ByteConverter.intToBytes(element.getImage_buffer_offset()),   0, infoByteData, 0, 4);
            System.arraycopy(ByteConverter.shortToBytes((int) element.getImage_size_index()), 0, infoByteData, 4, 2);
            System.arraycopy(ByteConverter.shortToBytes(element.getWidth()),           0, infoByteData, 6, 2);
            System.arraycopy(ByteConverter.shortToBytes(element.getHeight()),          0, infoByteData, 8, 2);
            System.arraycopy(ByteConverter.shortToBytes(element.getX()),              0, infoByteData, 10, 2);
            System.arraycopy(ByteConverter.shortToBytes(element.getY()),              0, infoByteData, 12, 2);
            System.arraycopy(ByteConverter.byteToBytes(element.getImage_count()),  0, infoByteData, 14, 1);
            System.arraycopy(ByteConverter.byteToBytes(element.getType()),         0, infoByteData, 15, 1);
            System.arraycopy(ByteConverter.byteToBytes(element.getGravity()),      0, infoByteData, 16, 1);
            System.arraycopy(ByteConverter.byteToBytes(element.getIgnoreBlack()),  0, infoByteData, 17, 1);
            System.arraycopy(ByteConverter.byteToBytes(element.getBottomOffset()), 0, infoByteData, 18, 1);
            System.arraycopy(ByteConverter.byteToBytes(element.getLeftOffset()),   0, infoByteData, 19, 1);
            System.arraycopy(infoByteData, 0, allBytes, 20 * i, infoByteData.length);
        }

        // Write WF_Header and WF_Element data to file
        FileUtil.appendBytesToFile(headerByteData, cacheDir, "watchface.bin");
        FileUtil.appendBytesToFile(allBytes, cacheDir, "watchface.bin");

        // Write WF_Buffer: array of int32 image sizes (length = PicCount)
        allBytes = new byte[picSize.size() * 4];
        for (int i = 0; i < picSize.size(); i++) {
            System.arraycopy(ByteConverter.intToBytes(picSize.get(i)), 0, allBytes, i * 4, 4);
        }
        FileUtil.appendBytesToFile(allBytes, cacheDir, "watchface.bin");

        // ---- Write actual image data ----
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            // Pixel data is appended in the same element order used for the offsets: a .bmp path
            // writes that asset, a directory writes its listed BMPs, and an element with no path
            // but raw buffers writes those buffers.
            if (!TextUtils.isEmpty(element.getFilePath())) {
                if (element.getFilePath().contains(".bmp")) {
                    writeBmpPicture(element.getFilePath());
                } else {
                    assetPicPath = AssetBitmapLoader.listAssetsWithSuffix(context, element.getFilePath(), ".bmp");
                    DebugLog.log("qslbin", "==getFilePath=assetPicPath=" + assetPicPath.size());
                    for (int k = 0; k < assetPicPath.size(); k++) {
                        writeBmpPicture(element.getFilePath() + assetPicPath.get(k));
                    }
                }
            } else if (element.getImageBuffers() != null) {
                writeRawPicture(element.getImageBuffers(), element.getWidth(), element.getHeight());
            }
        }
    }

    /**
     * Same transformation as writeMoneyQrCode, but clears and writes logo.bin.
     */
    public static void writeLogo(byte[] srcData, int actual_pic_width, int actual_pic_high) {
        FileUtil.deleteRecursively(new File(logoPath));
        int line_size_wrote = (actual_pic_width * 2 + 3) / 4 * 4;
        byte[] buffer = new byte[line_size_wrote * actual_pic_high];
        DebugLog.log("qslbin", "line_size_wrote=m==" + line_size_wrote);
        int line_start;
        int m = 0;
        for (int i = 0; i < actual_pic_high; i++) {
            line_start = i * (line_size_wrote) + 0;
            for (int j = line_start; j < line_start + line_size_wrote; j = j + 2) {
                buffer[m++] = srcData[j + 1];
                buffer[m++] = srcData[j];
            }
        }
        DebugLog.log("qslbin", "write_pic=m==" + m);
        FileUtil.appendBytesToFile(buffer, logoDir, "logo.bin");
    }

    /**
     * Reads a BMP asset and appends its pixels to watchface.bin; if the read returns null, it
     * returns without writing anything.
     */
    public static void writeBmpPicture(String bmpFilePath) {
        DebugLog.log("qslbin", "write_pic=bmpPath==" + bmpFilePath);

        byte[] picRgbData = AssetBitmapLoader.readAssetBytes(
                BTNotificationApplication.getInstance().getApplicationContext(), bmpFilePath);
        if (picRgbData == null) {
            return;
        }
        // Standard BMP header fields: the pixel data offset at byte 10, the width at 18 and the
        // height at 22.
        int start_store_pic = BitmapUtils.readIntAt(picRgbData, 10);
        int actual_pic_width = BitmapUtils.readIntAt(picRgbData, 18);
        int actual_pic_high = BitmapUtils.readIntAt(picRgbData, 22);
        DebugLog.log("qslbin", "write_pic=width==" + actual_pic_width);
        DebugLog.log("qslbin", "write_pic=height==" + actual_pic_high);
        int line_size_wrote = (actual_pic_width * 2 + 3) / 4 * 4;
        DebugLog.log("qslbin", "write_pic=line_size_wrote==" + line_size_wrote);
        DebugLog.log("qslbin", "write_pic=readBmp==" + picRgbData.length);

        // BMP rows are stored bottom-up; write them top-down with the two bytes of each pixel swapped
        byte[] buffer = new byte[line_size_wrote * actual_pic_high];
        int m = 0;
        int t;
        for (int i = 0; i < actual_pic_high; i++) {
            // Output row i reads source row height - 1 - i: for height 3, output row 0 starts at 2
            // * row size + pixel offset, which is the last stored row.
            int line_start = (actual_pic_high - 1 - i) * (line_size_wrote) + start_store_pic;
            for (int j = line_start; j < line_start + line_size_wrote; j = j + 2) {
                t = j + 1;
                // Bytes beyond the end of the file are written as zero, so a short file still
                // yields a full buffer of row size times height.
                if (t >= picRgbData.length) {
                    buffer[m++] = 0;
                } else {
                    buffer[m++] = picRgbData[t];
                }
                if (j >= picRgbData.length) {
                    buffer[m++] = 0;
                } else {
                    buffer[m++] = picRgbData[j];
                }
            }
        }
        DebugLog.log("qslbin", "write_pic=m==" + m);
        FileUtil.appendBytesToFile(buffer, cacheDir, "watchface.bin");
    }

    /**
     * Same transformation as writeMoneyQrCode, but clears and writes qrcode.bin.
     */
    public static void writeQrCode(byte[] srcData, int actual_pic_width, int actual_pic_high) {
        FileUtil.deleteRecursively(new File(qrCodePath));
        int line_size_wrote = (actual_pic_width * 2 + 3) / 4 * 4;
        byte[] buffer = new byte[line_size_wrote * actual_pic_high];
        DebugLog.log("qslbin", "line_size_wrote=m==" + line_size_wrote);
        int line_start;
        int m = 0;
        for (int i = 0; i < actual_pic_high; i++) {
            line_start = i * (line_size_wrote) + 0;
            for (int j = line_start; j < line_start + line_size_wrote; j = j + 2) {
                buffer[m++] = srcData[j + 1];
                buffer[m++] = srcData[j];
            }
        }
        DebugLog.log("qslbin", "write_pic=m==" + m);
        FileUtil.appendBytesToFile(buffer, qrCodeDir, "qrcode.bin");
    }

    /**
     * Converts raw pixel bytes like the QR writers but appends to watchface.bin without deleting
     * it, so its output belongs after the header that writeWatchFace wrote; srcData needs at least
     * row size times height bytes.
     */
    private static void writeRawPicture(byte[] srcData, int actual_pic_width, int actual_pic_high) {
        int line_size_wrote = (actual_pic_width * 2 + 3) / 4 * 4;
        byte[] buffer = new byte[line_size_wrote * actual_pic_high];
        DebugLog.log("qslbin", "line_size_wrote=m==" + line_size_wrote);
        int line_start;
        int m = 0;
        for (int i = 0; i < actual_pic_high; i++) {
            line_start = i * (line_size_wrote) + 0;
            for (int j = line_start; j < line_start + line_size_wrote; j = j + 2) {
                buffer[m++] = srcData[j + 1];
                buffer[m++] = srcData[j];
            }
        }
        DebugLog.log("qslbin", "write_pic=m==" + m);
        FileUtil.appendBytesToFile(buffer, cacheDir, "watchface.bin");
    }
}
