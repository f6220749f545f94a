// Stand-in for Google Play services: com.google.android.gms.common.ConnectionResult.
package com.google.android.gms.common;

/**
 * Unlike the library class, it carries no resolution PendingIntent.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + errorCode + ", " + errorMessage + "}";
    }
}
