// Stand-in for Google Play services location (the served AARs only talk to the Play services app,
// a host that cannot be had here): only the members that VirtualBeaconManager calls.
package com.google.android.gms.common.api;

/** A result that is already known: the callback gets it at once. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back at once on the caller's thread, while Play services posts the result to the
        // callback through a handler.
        callback.onResult(result);
    }
}
