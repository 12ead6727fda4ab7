/*
 * Stand-in for FastBle's BleException (com.clj.fastble), written for this project: FastBle is not
 * served by a registry. It carries a failure's code (a GATT status, or -1 for a timeout, -2 when the
 * device is not connected, -3 for any other refusal) and a description to the failure callbacks.
 */
package com.clj.fastble.exception;

public class BleException {

    public static final int TIMEOUT = -1;
    public static final int NOT_CONNECTED = -2;
    public static final int OTHER = -3;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
