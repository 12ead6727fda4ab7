/*
 * Static, stateless helpers for files on the device. The path builders pick an app-specific
 * subdirectory, on external storage when it is mounted and in internal storage otherwise, create
 * it and return a file path inside it. Other helpers append raw bytes or drain an Okio source into
 * a file, copy a file without its leading header, and read a file's size or first line. The
 * methods share no state and can be called in any order; several print IOExceptions instead of
 * throwing them.
 */
package app.cyvefen;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Package: app.cyvefen
 * @ClassName: FileUtil
 */
public class FileUtil {


    /**
     * 删除文件或文件夹
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (fileOrDirectory.isDirectory()) {
            File[] list = fileOrDirectory.listFiles();
            for (int i = 0; i < list.length; i++)
                deleteRecursively(list[i]);
            fileOrDirectory.delete();
        } else if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    public static void appendBytesToFile(byte[] data, String path, String name) {
        File dir = new File(path);
        // mkdirs also creates missing parents; its result is not checked, so a failure surfaces
        // later as an IOException when the file is opened.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }

        File file = new File(path + File.separator + name);
        ByteBuffer bb = ByteBuffer.wrap(data);
        try {
            // Opened in append mode, so bytes go after any existing content and a missing file is
            // created; the channel is closed in finally even when write throws.
            FileChannel f = new FileOutputStream(file, true).getChannel();
            try {
                f.write(bb);
            } finally {
                f.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy tail file. 获取到穿过来的文件的所有字节 从第headerLength个位置开始 到所有字节总数结束
     */
    public static void copyFileTail(String sourcePath, String destPath, int headerLength) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            byte[] result = new byte[headerLength];
            fis = new FileInputStream(new File(sourcePath));
            fos = new FileOutputStream(new File(destPath));
            inputChannel = fis.getChannel();
            outputChannel = fos.getChannel();
            // Copies from byte offset headerLength to the end, e.g. a 1000-byte file with
            // headerLength 16 writes bytes 16..999, 984 bytes, to destPath, which is created or
            // truncated.
            inputChannel.transferTo(headerLength, inputChannel.size() - headerLength, outputChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // IOExceptions inside the try are printed and swallowed, but those thrown by close
            // here reach the caller through the declared IOException.
            if (fis != null) {
                fis.close();
            }
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * Precondition: the first line must have at least len characters. When the file cannot be
     * opened or read, the IOException is printed and the text read so far is returned, which is
     * empty if opening failed.
     */
    public static String readFirstLine(String path, int len) {
        File file = new File(path);
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String firstLine = br.readLine();
            if (firstLine != null) {
                sb.append(firstLine);
            }
            br.close();
            return sb.toString().substring(0, len);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String replaceSuffix(String source, String suffix, String target) {
        // e.g. ("fw.bin", ".bin", ".zip") gives "fw.zip"; a source that does not end in suffix
        // gives an empty string rather than the source.
        if (source.endsWith(suffix)) {
            return source.substring(0, source.indexOf(suffix)) + target;
        }
        return "";
    }

    public static String getFwOtaPath(Context context, String fwOtaName) {
        String directoryPath = "";
        // The directory is created when missing, but only the path of the named file is returned;
        // the file itself is not created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir("ota").getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir() + File.separator + "ota";
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("qslhttp", "=getFwOtaPath==" + directoryPath + File.separator + fwOtaName);
        return directoryPath + File.separator + fwOtaName;
    }

    public static String formatFileSize(long fileS) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0");
        // Picks the largest 1024-based unit that fits, e.g. 1536 gives 1.5K and 1048576 gives
        // 1.0M; the "###.0" pattern always shows one decimal place.
        if (fileS >= 1024 * 1024 * 1024) {
            double gbSize = (double) fileS / (1024 * 1024 * 1024);
            sb.append(df.format(gbSize));
            sb.append("G");
        } else if (fileS >= 1024 * 1024) {
            double mbSize = (double) fileS / (1024 * 1024);
            sb.append(df.format(mbSize));
            sb.append("M");
        } else if (fileS >= 1024) {
            double kbSize = (double) fileS / 1024;
            sb.append(df.format(kbSize));
            sb.append("K");
        } else if (fileS < 1024) {
            // Sizes of zero or below print 0B, and 5 bytes print 5B, with no decimal place.
            if (fileS <= 0) {
                sb.append("0B");
                return sb.toString();
            }
            sb.append((int) fileS);
            sb.append("B");
        }
        return sb.toString();
    }

    public static long getFileSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        // A missing path or a directory yields 0, as does a failure to open or size the file.
        if (file.exists() && file.isFile()) {
            try {
                FileInputStream is = new FileInputStream(file);
                try {
                    FileChannel channel = is.getChannel();
                    // The channel size is the file's length in bytes.
                    size = channel.size();
                } finally {
                    is.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    public static String getClockPath(Context context, String clockName) {
        String directoryPath = "";
        // Same layout as the OTA path, but inside a "clock" subdirectory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir("clock").getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir() + File.separator + "clock";
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("qslhttp", "=directoryPath==" + directoryPath + File.separator + clockName);
        return directoryPath + File.separator + clockName;
    }

    /**
     * 将流数据写入文件
     */
    public static void writeSourceToFile(BufferedSource source, File file) throws IOException {
        // Any existing file is deleted first so the write starts from an empty file.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (file.exists()) file.delete();
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(source);
            } finally {
                sink.close();
            }
        } finally {
            // The caller's source is closed here even when the sink fails, so it cannot be reused
            // after this call.
            source.close();
        }
    }
}
