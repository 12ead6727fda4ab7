/*
 * Stand-in for the Realtek DFU SDK's Throughput (com.realsil.sdk.dfu), written for this project: the SDK
 * is a device library that no registry serves. Bytes sent and the time taken, passed with a process state.
 */
package com.realsil.sdk.dfu.model;

public class Throughput {

    public final long bytes;
    public final long millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }
}
