// Stand-in for Google Play services location (the served AARs only talk to the Play services app,
// a host that cannot be had here): only the members that VirtualBeaconManager calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
