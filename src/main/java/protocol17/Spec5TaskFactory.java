package protocol17;

import app.data.TaskResult;
import app.ota.scan.DefaultTaskFactory;
import ota.image.ImageConfig;

/**
 * Image tasks of the protocol 17 devices of spec 5: with banks, for earbud pairs (RWS) or
 * without banks. The device-specific choice of images is the Realtek SDK's and is not rebuilt here:
 * the file is read as DefaultTaskFactory reads it.
 */
public class Spec5TaskFactory {

    public static TaskResult createBankTask(ImageConfig config) {
        return DefaultTaskFactory.createTask(config);
    }

    public static TaskResult createRwsTask(ImageConfig config) {
        return DefaultTaskFactory.createTask(config);
    }

    public static TaskResult createNonBankTask(ImageConfig config) {
        return DefaultTaskFactory.createTask(config);
    }
}
