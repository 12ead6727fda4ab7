/*
 * Parses a package header from a stream and builds a list of FirmwareImage entries, one for each
 * set bit of a 32-bit indicator. Each constructor needs at least 44 available bytes. It then reads
 * the fixed 44-byte header and one 12-byte entry per set bit, and closes the stream once parsing
 * succeeds. After that, callers use only the parsed fields and subFiles. The static factories wrap
 * the constructors, turn any IOException into a null result and close the input they were given.
 */
package image.stream;

import app.registry.HeaderDumper;

import cache.CachedImage;
import firmware.FirmwareImage;

import util.log.Logger;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ImageFileStream extends BufferedInputStream {
    /**
     * Header fields decoded by readHeader or readHeaderFromContext; every multi-byte value is
     * stored little-endian.
     */
    public int signature;
    public int fileSize;
    public byte[] headerBytes;
    public int extension;
    /**
     * Low byte of extension; the initial 1 is replaced by whichever header parser the constructor
     * runs.
     */
    public int colorDepth = 1;
    public int icType;
    /**
     * Bitmask of present sub-files, held as a long so all 32 bits stay non-negative.
     */
    public long subFileIndicator;
    /**
     * Number of set bits in subFileIndicator, filled only by readHeader.
     */
    public int subFileNum;

    public String path;
    /**
     * Position of this package within its file; readHeader adds it to every sub-file data offset
     * it computes.
     */
    public long offset;

    public ArrayList<FirmwareImage> subFiles;

    /**
     * Leaves offset at 0 and parses through readHeaderFromContext, which also hands the context to
     * each FirmwareImage.
     */
    public ImageFileStream(Context context, String path, InputStream input) throws IOException {
        super(input);
        // 44 is the size of the fixed header, so shorter input is rejected before any read.
        if (this.available() < 44) {
            throw new IOException("The input file size is less to 44, please check!");
        }
        this.path = path;
        readHeaderFromContext(context);
    }

    public ImageFileStream(String path, long offset, InputStream input)
            throws IOException {
        super(input);
        if (this.available() < 44) {
            throw new IOException("The input file size is less to 44, please check!");
        }
        this.path = path;
        this.offset = offset;
        readHeader();
    }

    public int getIcType() {
        return icType;
    }

    public ArrayList<FirmwareImage> getSubFiles() {
        return subFiles;
    }

    /**
     * Parses the file from its start (offset 0); returns null when the file cannot be opened or
     * its header fails to parse.
     */
    public static ImageFileStream openFile(String path) {
        ImageFileStream fileStream = null;
        InputStream inputStream;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }

        fileStream = create(path, 0, inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileStream;
    }

    /**
     * Any IOException from the constructor, such as a bad signature or short input, yields null;
     * input is closed in either case.
     */
    public static ImageFileStream createFromContext(Context context, String path, InputStream input) {
        ImageFileStream fileStream = null;

        try {
            fileStream = new ImageFileStream(context, path, input);
        } catch (IOException e) {
            // nothing
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileStream;
    }

    /**
     * Same contract as createFromContext, but parses with readHeader at the given offset.
     */
    public static ImageFileStream create(String path, long offset, InputStream input) {
        ImageFileStream fileStream = null;

        try {
            fileStream = new ImageFileStream(path, offset, input);
        } catch (IOException e) {
            // nothing
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileStream;
    }

    /**
     * Linear scan; returns the first entry whose bitNumber equals index, or null.
     */
    public FirmwareImage getSubFile(int index) {
        for (FirmwareImage subFile : this.subFiles) {
            if (subFile.bitNumber == index) {
                return subFile;
            }
        }

        return null;
    }

    /**
     * Asks the matching entry for a CachedImage using that entry's own icType; null when no entry
     * has that bitNumber.
     */
    public CachedImage openSubFile(int index) {
        for (FirmwareImage subFile : this.subFiles) {
            if (subFile.bitNumber != index) {
                continue;
            }

            CachedImage cachedImage = subFile.openCachedImage(subFile.icType);
            return cachedImage;
        }

        return null;
    }

    /**
     * Gets a CachedImage through openSubFile and closes it; returns false only when no entry
     * matches, and still returns true if close throws.
     */
    public boolean closeSubFile(int index) {
        CachedImage subFile = openSubFile(index);

        if (subFile == null) {
            return false;
        }

        try {
            subFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public String toString() {
        // Hex summary of the decoded header for logging; headerBytes and colorDepth are left out.
        String re = "";
        re += "signature="+ String.format("0x%04X", this.signature);
        re += ", size="+ String.format(Locale.US, "0x%08x(%d)", this.fileSize, this.fileSize);
        re += ", extension="+ String.format("0x%04x", this.extension);
        re += ", icType="+ String.format("0x%02x", this.icType);
        re += String.format(", subFileNum=0x%04x, subFileIndicator=0x%08x", this.subFileNum, this.subFileIndicator);
        return re;
    }

    public final void readHeader() throws IOException {
        byte[] buf = new byte[44];
        byte[] buf12;

        // Header layout: bytes 0-1 signature, 2-5 fileSize, 6-37 headerBytes, 38-39 extension,
        // 40-43 subFileIndicator.
        this.read(buf, 0, 44);
        // The mask applied after each shift keeps only that byte's 8 bits and drops the sign
        // extension of Java's signed bytes.
        this.signature = 0x0000FFFF & (((0x000000FF & buf[0])) | (0x0000FF00 & (buf[1] << 8)));
        if (signature != 0x4D47) {
            throw new IOException(String.format("The signature(0x%04X) is not right", this.signature));
        }
        this.fileSize = 0x000000FF & buf[2];
        this.fileSize |= 0x0000FF00 & (buf[3] << 8);
        this.fileSize |= 0x00FF0000 & (buf[4] << 16);
        this.fileSize |= 0xFF000000 & (buf[5] << 24);
        this.headerBytes = new byte[32];
        System.arraycopy(buf, 6, this.headerBytes, 0, 32);
        this.extension = 0x000000FF & buf[38];
        this.extension |= 0x0000FF00 & (buf[39] << 8);
        // The low extension byte is colorDepth and the high byte is icType; for example, extension
        // 0x0508 gives colorDepth 8 and icType 5.
        this.colorDepth = (this.extension & 0xFF);
        this.icType = (this.extension >> 8) & 0xFF;
        this.subFileIndicator = 0x000000FF & buf[40];
        this.subFileIndicator |= 0x0000FF00 & (buf[41] << 8);
        this.subFileIndicator |= 0x00FF0000 & (buf[42] << 16);
        // The long mask keeps the top byte unsigned: buf[43] = 0x80 yields 0x80000000 rather than
        // a negative value, so the shift loops below end within 32 iterations.
        this.subFileIndicator |= 0xFF000000L & (buf[43] << 24);
        this.subFileNum = 0;
        long tmpIndicator = this.subFileIndicator;
        // Counts set bits; for example, indicator 0b101 gives subFileNum 2.
        while (tmpIndicator != 0) {
            if ((tmpIndicator & 1) != 0) {
                this.subFileNum++;
            }
            tmpIndicator >>= 1;
        }

        subFiles = new ArrayList<FirmwareImage>();
        // Entries follow the header directly, and sub-file data begins after the last entry: with
        // two entries, data starts at offset + 44 + 24 = offset + 68.
        int base = 44 + 12 * this.subFileNum;
        tmpIndicator = this.subFileIndicator;
        long fileOffset = offset + base;
        int subIndex = 0;
        // Walks bits from the least significant; subIndex is the bit position, so indicator 0b101
        // reads two entries, created with index 0 and then index 2.
        while (tmpIndicator != 0) {
            if ((tmpIndicator & 1) != 0) {
                buf12 = new byte[12];
                if (this.read(buf12, 0, 12) != 12) {
                    throw new IOException("The sub-file entry is incomplete, please check!");
                }
                FirmwareImage subFile = FirmwareImage.fromBytes(this.icType, this.path, subIndex, fileOffset, buf12);
                Logger.verbose(subFile.toString());
                subFiles.add(subFile);

                // Sub-file data is packed back to back, so the next data offset is this one plus
                // its size.
                fileOffset += subFile.size;
            }

            subIndex++;
            tmpIndicator >>= 1;
        }

        this.close();
    }

    public final void readHeaderFromContext(Context context) throws IOException {
        int fileOffset = 0;
        byte[] buf = new byte[44];
        byte[] buf12;

        this.read(buf, 0, 44);
        // Logs the raw 44 header bytes before the signature check.
        Logger.verbose(HeaderDumper.formatBytes(buf));
        this.signature = 0x0000FFFF & (((0x000000FF & buf[0])) | (0x0000FF00 & (buf[1] << 8)));
        if (signature != 0x4D47) {
            throw new IOException(String.format("The signature(0x%04X) is not right", this.signature));
        }
        this.fileSize = 0x000000FF & buf[2];
        this.fileSize |= 0x0000FF00 & (buf[3] << 8);
        this.fileSize |= 0x00FF0000 & (buf[4] << 16);
        this.fileSize |= 0xFF000000 & (buf[5] << 24);
        this.headerBytes = new byte[32];
        System.arraycopy(buf, 6, this.headerBytes, 0, 32);
        this.extension = 0x000000FF & buf[38];
        this.extension |= 0x0000FF00 & (buf[39] << 8);
        this.colorDepth = (this.extension & 0xFF);
        this.icType = (this.extension >> 8) & 0xFF;
        this.subFileIndicator = 0x000000FF & buf[40];
        this.subFileIndicator |= 0x0000FF00 & (buf[41] << 8);
        this.subFileIndicator |= 0x00FF0000 & (buf[42] << 16);
        this.subFileIndicator |= 0xFF000000L & (buf[43] << 24);
        // the count stays local here; subFileNum is not updated on this path
        int subFileCount = 0;
        long tmpIndicator = this.subFileIndicator;
        while (tmpIndicator != 0) {
            if ((tmpIndicator & 1) != 0) {
                subFileCount++;
            }
            tmpIndicator >>= 1;
        }

        subFiles = new ArrayList<FirmwareImage>();
        tmpIndicator = this.subFileIndicator;
        int subIndex = 0;
        while (tmpIndicator != 0) {
            if ((tmpIndicator & 1) != 0) {
                buf12 = new byte[12];
                if (this.read(buf12, 0, 12) != 12) {
                    throw new IOException("The sub-file entry is incomplete, please check!");
                }
                // Data offsets on this path start from 0 instead of the offset field; with two
                // entries, the first sub-file's data is at 68.
                FirmwareImage subFile = FirmwareImage.fromBytesWithContext(context, this.icType, this.path, subIndex, 44 + 12 * subFileCount + fileOffset, buf12);
                subFiles.add(subFile);

                fileOffset += subFile.size;
            }

            subIndex++;
            tmpIndicator >>= 1;
        }

        this.close();
    }
}
