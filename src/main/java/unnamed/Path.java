package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Path
// ---------------------------------------------------------------------------
/**
 * A looping route of waypoints.
 */

public final class Path
{
	private Vector		points;
	private int		index;

	/**
	 * @param points the waypoints, as Sprites, in order.
	 */

	public Path( Vector points )
	{
		this.points= points;
	}

	/**
	 * @return the waypoint to walk to.
	 */

	public final Sprite getPos()
	{
		return ( Sprite )points.elementAt( index );
	}

	/**
	 * Moves on to the next waypoint, after the last back to the first.
	 */

	public final void arrive()
	{
		index= ( index + 1 ) % points.size();
	}
}
