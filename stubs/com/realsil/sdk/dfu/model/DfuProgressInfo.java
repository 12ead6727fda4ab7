/*
 * Stand-in for the Realtek DFU SDK's DfuProgressInfo (com.realsil.sdk.dfu), written for this project: the
 * SDK is a device library that no registry serves. How far an update is: percent of the whole, and which
 * of how many image files is being sent (zero-based).
 */
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {

    private final int progress;
    private final int currentFileIndex;
    private final int maxFileCount;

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

    public int getMaxFileCount() {
        return maxFileCount;
    }
}
