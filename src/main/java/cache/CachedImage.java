package cache;

import java.io.ByteArrayInputStream;

/**
 * One firmware image of an update, as the image factories collect it (ImageTaskFactory, TaskResult):
 * the image's bytes as a stream and the file they were read from.
 */
public class CachedImage extends ByteArrayInputStream {
    public final String filePath;

    public CachedImage(String filePath, byte[] data) {
        super(data);
        this.filePath = filePath;
    }
}
