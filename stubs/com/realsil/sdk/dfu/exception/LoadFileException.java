/*
 * Stand-in for the Realtek DFU SDK's LoadFileException (com.realsil.sdk.dfu), written for this project:
 * the SDK is a device library that no registry serves. The firmware file could not be read.
 */
package com.realsil.sdk.dfu.exception;

import com.realsil.sdk.dfu.DfuException;

public class LoadFileException extends DfuException {

    public LoadFileException(String message, int errCode) {
        super(message, errCode);
    }
}
