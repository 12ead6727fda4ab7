/*
 * Holds one process-wide locator that lazily creates, and then reuses, the image loader.
 */
package app.provider;

import app.image.loader.GlideImageLoader2;
import app.image.loader.ImageLoader2;

/**
 * 图片加载服务定位器
 */
public class ServiceLocator {


    private static volatile ServiceLocator instance;
    private volatile ImageLoader2 service;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        // Double-checked locking: because the field is volatile, the second check inside the lock
        // sees an instance another thread has finished creating.
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }


    public static ImageLoader2 getDefaultService() {
        return getInstance().getService();
    }

    public ImageLoader2 getService() {
        // The first call stores a GlideImageLoader2, and later calls return the stored loader.
        if (service == null) {
            //默认至少提供一个Glide服务
            service = new GlideImageLoader2();
        }
        return service;
    }

}
