/*
 * Loads a file from a path into a shared static byte buffer, cuts it into fixed-size chunks, and
 * hands the first pack of that buffer to a BLE command proxy. Each public send method first stops
 * any BLE scan. It then derives a pack size of 512 or 2048 bytes from the stored device-custom
 * value and a device name, manufacturer and model check. Next it calls splitFile, which fills
 * fileData and may shrink packSize, and then a matching range method over 0 to the file size. The
 * range methods recompute the same size, cut a pack at the given offset out of fileData, set
 * transfer-queue flags and pass the offset, total size and bytes to one proxy method. They read
 * fileData, so splitFile must run first; the six sender and range pairs differ only in which proxy
 * method is called.
 */
package app.ota;

import app.cyvefen.DevicePrefs;

import app.ble.command.BleCommandManager;
import app.common.util.PreferenceStore;
import ble.link.TransferQueue;
import com.clj.fastble.BleManager;
import util.log.Logger;
import com.xuexiang.xui.XUI;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field and method is static, so all callers share one file buffer and one set of sizes. A
 * second transfer started before the first finishes replaces fileData and packSize for both.
 */
public class BleFileSender {
    /**
     * Upper bound for one pack in the range methods. Each range call overwrites it with the 512 or
     * 2048 value it derives, so the initial value matters only before the first range call.
     */
    public static int maxBlockSize = 512;
    /**
     * Set to the derived pack size by every sender method before splitting. It is written here but
     * not read anywhere in this file.
     */
    public static int blockSize = 512;
    /**
     * Current pack size, written by three parties in turn: the sender methods set it, splitFile
     * may lower it to the file length, and each range method resets it to maxBlockSize or to the
     * range length.
     */
    public static int packSize = 512;
    public static String filePath = "";
    /**
     * Whole file contents, set only by splitFile. It stays null until the first split, so
     * getFileSize and the range methods throw NullPointerException if called earlier.
     */
    public static byte[] fileData;
    /**
     * Last chunk list built by splitFile, kept alongside the list it returns.
     */
    private static List<byte[]> chunkList;
    /**
     * Number of full-size chunks from the last split, computed by integer division. A trailing
     * short chunk is not counted here.
     */
    static int chunkCount;
    /**
     * Byte count of the trailing short chunk. It is assigned only when the file length is not a
     * multiple of the pack size, so otherwise it keeps the value from an earlier split.
     */
    static int lastChunkSize;

    /**
     * 分块
     */
    public static List<byte[]> splitFile(String filePath, int packSize) throws IOException {
        // Reads the entire file into memory and publishes it in the static field, which the range
        // methods later copy packs from.
        fileData = readFile(filePath);
        // A file shorter than the requested pack becomes a single chunk of its own length. For
        // example, a 300-byte file with packSize 512 gives one 300-byte chunk. An empty file makes
        // packSize 0, and the division below then throws ArithmeticException.
        if (fileData.length < packSize) {
            packSize = fileData.length;
        }
        // Publishes the possibly shrunken size, replacing the value the caller stored before the
        // call.
        BleFileSender.packSize = packSize;
        List<byte[]> chunkList = new ArrayList<>();
        // Counts only full chunks. For example, 1300 bytes at 512 gives 2, while the loop below
        // still produces three chunks.
        chunkCount = fileData.length / packSize;
        int index = 0;
        // Walks the buffer in steps of packSize, so chunk k starts at k * packSize. For 1300 bytes
        // at 512 the chunks start at 0, 512 and 1024.
        while (index < fileData.length) {
            // True only for the final step when the length is not an exact multiple. For 1300 at
            // 512 this happens at index 1024, where 1024 + 512 exceeds 1300.
            if (index + packSize > fileData.length) {
                // 计算最后一个不足packSize的块的大小
                lastChunkSize = fileData.length - index;
                chunkList.add(copyBytes(fileData, index, lastChunkSize));
            } else {
                chunkList.add(copyBytes(fileData, index, packSize));

            }
            // Advancing by the full pack size also ends the loop after the short chunk, because
            // the index then passes the length.
            index += packSize;
        }
        // Keeps the same list object that is returned, so the stored list and the caller's list
        // are one instance.
        BleFileSender.chunkList = chunkList;
        return chunkList;
    }

    /**
     * 读取文件为字节数组
     */
    public static byte[] readFile(String filePath) throws IOException {
        // Opens the file and returns its full contents. Unlike splitFile, this does not touch the
        // static fileData field.
        InputStream inputStream = new FileInputStream(filePath);
        // The local name shadows the static field on purpose or not; either way, the static
        // fileData stays as it was.
        byte[] fileData = readAllBytes(inputStream);
        inputStream.close();
        return fileData;
    }

    /**
     * 读取输入流为字节数组
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        // read returns -1 only at end of stream. A return of fewer than 4096 bytes still appends
        // just the bytes actually read.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        // The result length equals the total number of bytes read, and is zero for an empty
        // stream.
        return outputStream.toByteArray();
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize() {
        // Reports the length of the buffer from the last splitFile call, not the size of any file
        // on disk. It throws NullPointerException before the first split.
        return fileData.length;
    }

    /**
     * 拷贝数组
     */
    public static byte[] copyBytes(byte[] sourceBytes, int startIndex, int count) {
        // The caller must keep startIndex + count within the source length. Otherwise
        // System.arraycopy throws IndexOutOfBoundsException, and a negative count fails when the
        // array is allocated.
        byte[] newBytes = new byte[count];
        System.arraycopy(sourceBytes, startIndex, newBytes, 0, count);
        return newBytes;
    }


    /**
     * 发送表盘*******************************************************************************
     */
    public static void sendWatchFaceOld(String path) {
        try {
            // Stops any running BLE scan through the fastble manager before the transfer begins.
            BleManager.getInstance().cancelScan();
            int d;
            // The device-custom value is a string that must parse as an int. A non-numeric or null
            // value throws NumberFormatException, which the catch below logs, and nothing is sent.
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            // Values 0 and 1 select 512 bytes and values 2 to 4 select 2048. Any other number
            // falls back to 512.
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            // One specific combination of stored device name, manufacturer and model is forced to
            // 512 bytes whatever the custom value says. Each of the three getters must return a
            // non-null string, or equals throws.
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            // Both fields take the chosen size before the split, but splitFile may still lower
            // packSize to the file length.
            blockSize = byteSize;
            packSize = byteSize;
            // Must come before the range call, because it is the only place that fills fileData,
            // which the range method copies from.
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Sends over the whole buffer, from offset 0 to its length. The range method works out
            // its own pack size again instead of using the one passed to splitFile.
            sendRangeWatchA(0, getFileSize());
            Logger.i("BleData", "=sendWatchFaceFile==");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Same steps as sendWatchFaceOld, except that the range method it calls forwards the pack
     * through sendDataPacket.
     */
    public static void sendWatchFaceOld1(String path) {
        try {
            BleManager.getInstance().cancelScan();
            int d;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            blockSize = byteSize;
            packSize = byteSize;
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Starts the range at offset 0 over the full buffer just loaded by splitFile.
            sendRangeWatchB(0, getFileSize());
            Logger.i("BleData", "=sendWatchFaceFile==");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Same steps as the other two watch-face senders, except that the pack goes out through
     * sendFrame.
     */
    public static void sendWatchFaceOld2(String path) {
        try {
            BleManager.getInstance().cancelScan();
            int d;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            blockSize = byteSize;
            packSize = byteSize;
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Covers the whole buffer, which splitFile filled above.
            sendRangeWatchC(0, getFileSize());
            Logger.i("BleData", "=sendWatchFaceFile==");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Cuts one range of fileData into packs and hands the first pack, with its offset and the
     * total file size, to sendWatchFaceFile.
     */
    public static void sendRangeWatchA(long start, long end) {
        // A reversed range returns early. When start equals end, the second check also fails, so
        // nothing is sent.
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            // Repeats the sender's size choice, so the range method gets the same pack size when
            // called on its own. The same parse and null rules apply, but exceptions here reach
            // the caller.
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            // From here maxBlockSize, packSize and byteSize all hold the derived size, and the
            // size splitFile left in packSize is discarded.
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            // A range shorter than one pack shrinks both byteSize and packSize to the range
            // length. For example, start 0 and end 1300 with 2048 gives 1300 for both.
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                // byteSize was just set below maxBlockSize by the enclosing check, so packSize
                // always follows it here.
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            // Because byteSize and packSize end up equal, this works out to 1. For example, 5000
            // bytes at 512 gives size 1 with byteSize 512, and 1300 bytes at 2048 gives size 1
            // with byteSize 1300.
            int size = (byteSize / packSize);
            // With equal byteSize and packSize this remainder is 0.
            int reSize = (byteSize % packSize);
            // Narrows the long offset to int for array indexing. Offsets above Integer.MAX_VALUE
            // would wrap, but fileData cannot be that large.
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                // Offset of pack i inside fileData. For start 0 and packSize 512, packs start at
                // 0, 512, 1024 and so on.
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                // fileData must already hold at least sendSize + packSize bytes. The range cap
                // above keeps this true when end does not exceed the buffer length.
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                // Sets the transfer queue's static enabled flag and its instance's released flag
                // before the pack is handed over.
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                // The proxy receives only the pack of the first iteration, together with its start
                // offset, the full buffer length and a true flag.
                if (i == 0) {
                    BleCommandManager.getInstance().getCommandProxy().sendWatchFaceFile(sendSize, getFileSize(), subDate, true);
                }
            }

            // Tail bytes that do not fill a whole pack are copied from just after the last full
            // pack.
            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                // The tail offset is start + packSize * size. For example, start 0, packSize 512
                // and size 2 would give offset 1024.
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;

            }
        }
    }

    /**
     * Same slicing as sendRangeWatchA, but the first pack goes to sendDataPacket.
     */
    public static void sendRangeWatchB(long start, long end) {
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            int size = (byteSize / packSize);
            int reSize = (byteSize % packSize);
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                if (i == 0) {
                    // Only the pack at the range start, with the total length from getFileSize,
                    // reaches the proxy.
                    BleCommandManager.getInstance().getCommandProxy().sendDataPacket(sendSize, getFileSize(), subDate, true);
                }
            }

            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;

            }
        }
    }

    /**
     * Same slicing as sendRangeWatchA, but the first pack goes to sendFrame.
     */
    public static void sendRangeWatchC(long start, long end) {
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            int size = (byteSize / packSize);
            int reSize = (byteSize % packSize);
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                if (i == 0) {
                    // Passes the offset, total size and bytes of the first pack with the same true
                    // flag as the sibling methods.
                    BleCommandManager.getInstance().getCommandProxy().sendFrame(sendSize, getFileSize(), subDate, true);
                }
            }

            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;

            }
        }
    }


    /**
     * 发送二维码*******************************************************************************
     */
    public static void sendQrCodeOld(String path) {
        // Identical in flow to the watch-face senders, only the log text differs. It sends through
        // sendRangeQrA, which uses sendLastFrame.
        try {
            BleManager.getInstance().cancelScan();
            int d;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            // The same size rule as above: 512 or 2048 from the custom value, with 512 forced for
            // the one listed device.
            blockSize = byteSize;
            packSize = byteSize;
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Covers the entire freshly loaded buffer.
            sendRangeQrA(0, getFileSize());
            Logger.i("BleData", "=sendQRCodeFile==");
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are only logged, so callers cannot tell whether the file was sent.
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Same flow as sendQrCodeOld, except that the range method it calls forwards the pack through
     * sendChunk.
     */
    public static void sendQrCodeOld1(String path) {
        try {
            BleManager.getInstance().cancelScan();
            int d;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            blockSize = byteSize;
            packSize = byteSize;
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Starts from offset 0 over the buffer loaded just above.
            sendRangeQrB(0, getFileSize());
            Logger.i("BleData", "=sendQRCodeFile==");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Same flow as sendQrCodeOld, except that the range method it calls forwards the pack through
     * sendDataFrame.
     */
    public static void sendQrCodeOld2(String path) {
        try {
            BleManager.getInstance().cancelScan();
            int d;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            blockSize = byteSize;
            packSize = byteSize;
            splitFile(path, byteSize);
            Logger.i("BleData", "=subFile2==");
            // Covers the whole buffer that splitFile has just loaded.
            sendRangeQrD(0, getFileSize());
            Logger.i("BleData", "=sendQRCodeFile==");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("BleData", "=Exception==" + e.getMessage());
        }
    }

    /**
     * Same slicing as sendRangeWatchA, but the first pack goes to sendLastFrame.
     */
    public static void sendRangeQrA(long start, long end) {
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            // For example, a 700-byte buffer on a 2048 device gives byteSize and packSize of 700,
            // and so a single 700-byte pack.
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            int size = (byteSize / packSize);
            int reSize = (byteSize % packSize);
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                if (i == 0) {
                    // The pack at the range start goes out with the full buffer length as its
                    // total.
                    BleCommandManager.getInstance().getCommandProxy().sendLastFrame(sendSize, getFileSize(), subDate, true);
                }
            }

            // Copies any tail from start + packSize * size. With the equal sizes derived above,
            // reSize is 0.
            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        }
    }

    /**
     * Same slicing as sendRangeWatchA, but the first pack goes to sendChunk.
     */
    public static void sendRangeQrB(long start, long end) {
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            // The range length replaces the derived size only when it is smaller, so a pack never
            // extends past end.
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            int size = (byteSize / packSize);
            int reSize = (byteSize % packSize);
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                if (i == 0) {
                    // Hands the first pack, its offset and the total size to sendChunk.
                    BleCommandManager.getInstance().getCommandProxy().sendChunk(sendSize, getFileSize(), subDate, true);
                }
            }
            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;

            }
        }
    }

    /**
     * Same slicing as sendRangeWatchA, but the first pack goes to sendDataFrame.
     */
    public static void sendRangeQrD(long start, long end) {
        if (start > end) {
            return;
        }
        if (start < end) {
            int d = 0;
            String os = DevicePrefs.getDeviceCustom(XUI.getContext());
            if (Integer.parseInt(os) == 0 || Integer.parseInt(os) == 1) {
                d = 512;
            } else if (Integer.parseInt(os) == 2 || Integer.parseInt(os) == 3 || Integer.parseInt(os) == 4) {
                d = 2048;
            } else {
                d = 512;
            }
            int byteSize;
            if (PreferenceStore.getInstance().getDeviceName().equals("tg28 pro") && DevicePrefs.getDeviceManufacturer(XUI.getContext()).equals("HTS") && DevicePrefs.getDeviceModel(XUI.getContext()).equals("K19")) {
                byteSize = 512;
            } else {
                byteSize = d;
            }
            maxBlockSize = byteSize;
            packSize = maxBlockSize;
            byteSize = maxBlockSize;
            // For example, with 512 derived and a range of 0 to 200, byteSize and packSize both
            // become 200.
            if (end - start < byteSize) {
                byteSize = (int) (end - start);
                if (byteSize < maxBlockSize) {
                    packSize = byteSize;
                }
            }
            int size = (byteSize / packSize);
            int reSize = (byteSize % packSize);
            int startSize = (int) start;
            Logger.i("BleData", "=size=" + size + "=reSize=" + reSize + "=packSize=" + packSize + "=totalSize=" + end + "=saveFileSize=" + startSize);
            for (int i = 0; i < size; i++) {
                byte[] subDate = new byte[packSize];
                int sendSize = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer===startSize=" + sendSize + "=sendSize=" + packSize);
                System.arraycopy(fileData, sendSize, subDate, 0, packSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
                if (i == 0) {
                    // The first pack, its offset and the full buffer length go to sendDataFrame.
                    BleCommandManager.getInstance().getCommandProxy().sendDataFrame(sendSize, getFileSize(), subDate, true);
                }
            }
            if (reSize != 0) {
                byte[] subDate = new byte[reSize];
                int i = size;
                // Tail offset is start + packSize * size. It is read from fileData only when
                // reSize is nonzero.
                int sendSize1 = (startSize + packSize * i);
                Logger.i("BleData", "startClockFileTransfer==startSize=111=" + sendSize1 + "=sendSize=" + reSize);
                System.arraycopy(fileData, sendSize1, subDate, 0, reSize);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;

            }
        }
    }
}
