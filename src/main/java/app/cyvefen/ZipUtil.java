/*
 * Extracts every entry of a zip archive into a directory with zip4j, setting the password only
 * when the archive is encrypted and a non-empty password is supplied.
 */
package app.cyvefen;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Package: app.cyvefen
 * @ClassName: ZipUtil
 * 解压缩
 */
public class ZipUtil {
    /**
     * @param path   文件路径
     * @param passwd 解压的密码
     * @return 解压缩是否成功
     */
    public static boolean unzipFile(File path, String unzip_path, String passwd) {
        boolean isSuccess = false;
        try {
            ZipFile zipFile = new ZipFile(path);
            if (zipFile.isEncrypted()) {
                if (passwd != null && !passwd.isEmpty()) {
                    zipFile.setPassword(passwd);
                }
            }
            zipFile.extractAll(unzip_path);
            // Reached only after extractAll finishes; any ZipException from opening or extracting
            // is printed and makes the method return false.
            isSuccess = true;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
