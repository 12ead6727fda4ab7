/*
 * Routes an ImageConfig to a task factory that chooses which images to send, based on image
 * location, the device's protocol type and spec version, bank mode and work mode. collectItems
 * calls createTask and unwraps its items only when the result code is 0.
 */
package ota.image;

import app.data.TaskResult;
import app.ota.scan.DefaultTaskFactory;
import app.ota.scan.FirmwareImageLoader;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import cache.CachedImage;
import protocol17.Protocol17TaskFactory;
import protocol17.Spec5TaskFactory;
import protocol17.Spec6TaskFactory;
import protocol16.Protocol16TaskFactory;
import util.log.Logger;

import java.util.List;

public class ImageTaskFactory extends FirmwareImageLoader {
    /**
     * 初始化 TASK, 升级之前，获取需传输镜像
     * 了解升级流程，可以转到具体方法看
     *
     * @see Spec5TaskFactory
     * @see Spec6TaskFactory
     * @see Protocol17TaskFactory
     * @see Protocol16TaskFactory
     */
    public static TaskResult createTask(ImageConfig config) {
        // A null config gives a null result, which collectItems treats as failure.
        if (config == null) {
            return null;
        }
        Logger.verbose(config.toString());
        OtaDeviceInfo deviceInfo = config.getDeviceInfo();
        // With no device info, protocol is 0, which falls through to DefaultTaskFactory on both
        // paths below.
        int protocol = deviceInfo != null ? deviceInfo.protocolType : 0;
        // Location 1 is routed before any spec or bank checks and uses the primary-task entry
        // points for protocols 16 and 17.
        if (config.getLocation() == 1) {
            if (protocol == 16) {
                return Protocol16TaskFactory.createPrimaryTask(config);
            } else if (protocol == 17) {
                return Protocol17TaskFactory.createPrimaryTask(config);
            } else {
                return DefaultTaskFactory.createTask(config);
            }
        }
        if (protocol == 16) {
            return Protocol16TaskFactory.createTask(config);
        } else if (protocol == 17) {
            // deviceInfo is non-null here, because protocol can only be 17 when it came from
            // deviceInfo.
            int specVersion = deviceInfo.specVersion;
            if (specVersion >= 6) {
                if (deviceInfo.isBankEnabled()) {
                    // Work mode 19 selects the RWS task, and 20 or any other value selects the
                    // bank task. Example: spec 6, bank enabled, workMode 0 gives createBankTask.
                    if (config.getWorkMode() == 19) {
                        return Spec6TaskFactory.createRwsTask(config);
                    } else if (config.getWorkMode() == 20) {
                        return Spec6TaskFactory.createBankTask(config);
                    } else {
                        return Spec6TaskFactory.createBankTask(config);
                    }
                } else {
                    // When bank is disabled, the work mode is ignored.
                    return Spec6TaskFactory.createNonBankTask(config);
                }
            } else if (specVersion == 5) {
                if (deviceInfo.isBankEnabled()) {
                    if (config.getWorkMode() == 19) {
                        return Spec5TaskFactory.createRwsTask(config);
                    } else if (config.getWorkMode() == 20) {
                        return Spec5TaskFactory.createBankTask(config);
                    } else {
                        return Spec5TaskFactory.createBankTask(config);
                    }
                } else {
                    return Spec5TaskFactory.createNonBankTask(config);
                }
            } else {
                // Spec versions below 5 use the generic protocol 17 factory.
                return Protocol17TaskFactory.createTask(config);
            }
        } else {
            return DefaultTaskFactory.createTask(config);
        }
    }

    /**
     * 收集需升级的镜像，失败时返回 null
     */
    public static List<CachedImage> collectItems(ImageConfig config) {
        // A non-zero code and a null result both map to null.
        TaskResult result = createTask(config);
        if (result != null && result.code == 0) {
            return result.items;
        } else {
            return null;
        }
    }
}
