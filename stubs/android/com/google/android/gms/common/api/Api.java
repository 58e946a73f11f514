// Stand-in for Google Play services location (the served AARs only talk to the Play services app,
// a host that cannot be had here): only the members that VirtualBeaconManager calls.
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
