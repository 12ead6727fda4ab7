/*
 * Single-method callback that hands the caller a resolved path string.
 */
package app.image.loader;

public interface PathCallback {
    void onPathReady(String realPath);
}
