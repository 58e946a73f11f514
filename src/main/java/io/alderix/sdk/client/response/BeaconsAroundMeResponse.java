/*
 * Response carrying the beacons array returned with a status code; the one-argument constructor
 * leaves the array null.
 */
package io.alderix.sdk.client.response;

import io.alderix.sdk.entity.AldeRixBeacon;

public class BeaconsAroundMeResponse extends Response<AldeRixBeacon[]> {
    public BeaconsAroundMeResponse(int code) {
        this(code, null);
    }

    public BeaconsAroundMeResponse(int code, AldeRixBeacon[] result) {
        super(code, result);
    }
}
