/*
 * Stand-in for the Realtek DFU SDK's DfuProgressInfo (com.realsil.sdk.dfu), written for this project: the
 * SDK is a device library that no registry serves. How far an update is: percent of the whole, and which
 * of how many image files is being sent (zero-based), the one to send next, and the image being sent
 * (its id, version and sizes) as an OTA handler (app.ota.scan.BleOtaScanner) sets them.
 */
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {

    private final int progress;
    private int currentFileIndex;
    private int maxFileCount;
    private int nextFileIndex;
    private int imageId;
    private int imageVersion;
    private int imageSize;
    private int payloadSize;
    private boolean throughputEnabled;

    public DfuProgressInfo(int progress, int currentFileIndex, int maxFileCount) {
        this.progress = progress;
        this.currentFileIndex = currentFileIndex;
        this.maxFileCount = maxFileCount;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentFileIndex() {
        return currentFileIndex;
    }

    public void setCurrentFileIndex(int currentFileIndex) {
        this.currentFileIndex = currentFileIndex;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getNextFileIndex() {
        return nextFileIndex;
    }

    /** The image the current file holds. */
    public void initialize(int imageId, int imageVersion, int imageSize, int payloadSize, boolean throughputEnabled) {
        this.imageId = imageId;
        this.imageVersion = imageVersion;
        this.imageSize = imageSize;
        this.payloadSize = payloadSize;
        this.throughputEnabled = throughputEnabled;
    }

    @Override
    public String toString() {
        return String.format("file %d/%d (next %d), imageId=0x%04X, imageVersion=0x%08X, imageSize=%d, payloadSize=%d, throughput=%b, progress=%d%%",
                currentFileIndex, maxFileCount, nextFileIndex, imageId, imageVersion, imageSize, payloadSize, throughputEnabled, progress);
    }
}
