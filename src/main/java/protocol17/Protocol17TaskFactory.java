package protocol17;

import app.data.TaskResult;
import app.ota.scan.DefaultTaskFactory;
import ota.image.ImageConfig;

/**
 * Image tasks of the devices that report protocol 17 below spec 5. The device-specific choice of
 * images is the Realtek SDK's and is not rebuilt here: the file is read as DefaultTaskFactory reads it.
 */
public class Protocol17TaskFactory {

    public static TaskResult createTask(ImageConfig config) {
        return DefaultTaskFactory.createTask(config);
    }

    public static TaskResult createPrimaryTask(ImageConfig config) {
        return DefaultTaskFactory.createTask(config);
    }
}
