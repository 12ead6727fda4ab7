package app.data;

import cache.CachedImage;

import java.util.ArrayList;
import java.util.List;

/**
 * What an OTA image task collected (ImageTaskFactory): a result code, 0 when the images are ready, the
 * firmware file it read and the images found in it.
 */
public class TaskResult {
    public int code;
    public String filePath;
    public List<CachedImage> items = new ArrayList<>();

    public TaskResult(String filePath) {
        this.filePath = filePath;
    }
}
