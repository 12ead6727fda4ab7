package app.ota.scan;

import app.data.TaskResult;
import cache.CachedImage;
import ota.image.ImageConfig;
import util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image task of a device without a protocol-specific factory, and of a file in the app's assets:
 * the firmware file that the config names (location 1: an asset, otherwise a file path), read whole as
 * one image. The image headers inside are left to the device. A file that can't be read gives code
 * 4097 and no image.
 */
public class DefaultTaskFactory {

    public static TaskResult createTask(ImageConfig config) {
        TaskResult result = new TaskResult(config.getFilePath());
        try (InputStream in = config.getLocation() == 1 ? config.getContext().getAssets().open(config.getFilePath())
                : new FileInputStream(config.getFilePath())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            result.items.add(new CachedImage(config.getFilePath(), out.toByteArray()));
        } catch (IOException e) {
            Logger.e("DefaultTaskFactory", "can't read " + config.getFilePath() + ": " + e);
            result.code = 4097;
        }
        return result;
    }
}
