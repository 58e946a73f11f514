package io.alderix.sdk.virtual;

/**
 * This is the interface for virtual beacon region monitoring
 *
 */
public interface VirtualRegionMonitor {

	/**
	 * This method is triggered when the underlying Android OS positioning and geo fencing APIs detects it is inside
	 * a {@link CircularRegion}
	 *
	 * @param regionId the {@link CircularRegion} ID
	 */
	void didEnterCircularRegion(String regionId);

	/**
	 * This method is triggered when the underlying Android OS positioning and geo fencing APIs detects it exited
	 * a {@link CircularRegion}
	 *
	 * @param regionId the {@link CircularRegion} ID
	 */
	void didExitCircularRegion(String regionId);

}
