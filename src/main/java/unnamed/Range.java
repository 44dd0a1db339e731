package unnamed;

/**
 * Integer range with a few associated values.
 */

public final class Range
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	/**
	 * Lower boundary.
	 */

	int	min;
	/**
	 * Upper boundary.
	 */

	int	max;

	float	ratio;

	/**
	 * value and speed start at 0. min, max, ratio and steps keep their defaults until set.
	 */
	int	value= 0;

	int	speed= 0;

	int	steps;

	//-------------------------------------------------------------------------
	// Instance methods
	//-------------------------------------------------------------------------
	/**
	 * Retrieves the length of the domain.
	 *
	 * @return Absolute domain length.
	 */

	protected final int length()
	{
		// Negative when max is below min.
		return max - min;
	}


}
