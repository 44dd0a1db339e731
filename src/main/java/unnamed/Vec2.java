/*
 * Holds a fixed-point 2D vector. dot multiplies and sums in long, then shifts once by
 * GameConstants.SHIFT to bring the product back to that scale.
 */
package unnamed;

// ---------------------------------------------------------------------------
// Vec2
// ---------------------------------------------------------------------------
/**
 * Fixed point 2D vector.
 */

public final class Vec2
{
	public int		x;
	public int		y;

	public Vec2( int x, int y )
	{
		this.x= x;
		this.y= y;
	}

	/**
	 * Fixed point dot product.
	 */

	public static int dot( Vec2 a, Vec2 b )
	{
		return ( int )( ( ( long )a.x * b.x + ( long )a.y * b.y ) >> GameConstants.SHIFT );
	}
}
