package io.alderix.sdk.model;

/**
 * A class that represents a physical circular region
 *
 */
public interface CircularRegion {

	/**
	 * Returns the center latitude of the circular region
	 *
	 * @return the center latitude of the circular region
	 */
	double getLat();

	/**
	 * Returns the center longitude of the circular region
	 *
	 * @return the center longitude of the circular region
	 */
	double getLng();

	/**
	 * Returns the radius of the circular region
	 *
	 * @return the radius of the circular region
	 */
	float getRadius();

    /**
     * Returns the unique id of the circular region
     *
     * @return the unique id of the circular region
     */
	String getId();
}
