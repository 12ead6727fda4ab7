package app.ota.scan;

/**
 * Base of the OTA image task factory (ota.image.ImageTaskFactory).
 */
public class ImageLoader2 {
}
