/*
 * Stand-in for Google Play services' ConnectionResult, written for this project (there are no
 * Play services on this host; see location.FusedLocation).
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
