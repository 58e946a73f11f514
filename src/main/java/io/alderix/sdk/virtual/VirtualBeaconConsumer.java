package io.alderix.sdk.virtual;

/**
 * An interface a class can implement in order to be notified when the virtual iBeacon service is connected
 *
 */
public interface VirtualBeaconConsumer {

	/**
	 * The method is called when the virtual iBeacon service is connected
	 */
	public void onVirtualBeaconServiceConnect();

}
