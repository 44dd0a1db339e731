package unnamed;

// ---------------------------------------------------------------------------
// Tile
// ---------------------------------------------------------------------------
/**
 * One square of a map: flag 1 wall, 2 trap, 0x10, 0x20, 4 and 8 trampolines
 * toward +y, -y, -x and +x; dx and dy are the push of a stream.
 */

public final class Tile
{
	public static final short	WALL= 1;

	public short		flags;
	public int		dx;
	public int		dy;

	public Tile( int flags, int dx, int dy )
	{
		this.flags= ( short )flags;
		this.dx= dx;
		this.dy= dy;
	}

	public final boolean isBlocked()
	{
		return ( flags & WALL ) != 0;
	}
}
