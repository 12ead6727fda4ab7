/*
 * Holds the total size, block size, name and version of a file to be transferred, as a
 * Serializable object filled in through its setters.
 */
package ce.com.cenewbluesdk.ota.ota_modea;

import java.io.Serializable;

public class OtaInfo implements Serializable {

    /**
     * A long, so file sizes beyond the int range still fit.
     */
    private long fileSize;
    private int blockSize;
    private String fileName;
    private int version;

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setVersion(int version) {
        this.version = version;
    }

}
