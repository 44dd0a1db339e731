package unnamed;

// ---------------------------------------------------------------------------
// Terrain
// ---------------------------------------------------------------------------
/**
 * Properties of the ground.
 */

public final class Terrain
{
	/**
	 * Depth of the water on wet ground, in fixed point.
	 */
	public static int		waterDepth= 2 << GameConstants.SHIFT;
}
