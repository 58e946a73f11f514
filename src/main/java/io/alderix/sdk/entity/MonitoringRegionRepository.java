/*
 * Repository for monitoring regions that relies entirely on BaseRepository's generic operations.
 */
package io.alderix.sdk.entity;

public class MonitoringRegionRepository extends BaseRepository<MonitoringRegionRealm, MonitoringRegion> {

}
