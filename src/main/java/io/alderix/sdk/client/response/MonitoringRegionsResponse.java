/*
 * Response carrying the monitoring regions returned with a status code; the one-argument
 * constructor leaves the array null.
 */
package io.alderix.sdk.client.response;

import io.alderix.sdk.entity.MonitoringRegion;

public class MonitoringRegionsResponse extends Response<MonitoringRegion[]> {
    public MonitoringRegionsResponse(int code) {
        this(code, null);
    }

    public MonitoringRegionsResponse(int code, MonitoringRegion[] result) {
        super(code, result);
    }
}
