/*
 * Stand-in for the Realtek DFU SDK's DfuException (com.realsil.sdk.dfu), written for this project: the
 * SDK is a device library that no registry serves. A failure of a firmware update, with its error code.
 */
package com.realsil.sdk.dfu;

public class DfuException extends Exception {

    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
