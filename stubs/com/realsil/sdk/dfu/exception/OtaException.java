/*
 * Stand-in for the Realtek DFU SDK's OtaException (com.realsil.sdk.dfu), written for this project: the
 * SDK is a device library that no registry serves. A failure while talking to the device.
 */
package com.realsil.sdk.dfu.exception;

import com.realsil.sdk.dfu.DfuException;

public class OtaException extends DfuException {

    public OtaException(String message, int errCode) {
        super(message, errCode);
    }
}
