// Stand-in for Google Play services location (the served AARs only talk to the Play services app,
// a host that cannot be had here): only the members that VirtualBeaconManager calls.
package com.google.android.gms.common;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
