package unnamed;

// ---------------------------------------------------------------------------
// GameConstants
// ---------------------------------------------------------------------------
/**
 * Fixed point format, headings and motion constants shared by the walkers.
 */

public final class GameConstants
{
	//-------------------------------------------------------------------------
	// Fixed point
	//-------------------------------------------------------------------------
	public static final int		SHIFT= 15;
	public static final int		ONE= 1 << SHIFT;
	/**
	 * cos(a) is sin(a - 270 degrees).
	 */
	public static final int		COS_PHASE_OFFSET= 270 << SHIFT;
	//-------------------------------------------------------------------------
	// Headings in degrees: 0x10 tiles face +y, 0x20 -y, 4 -x and 8 +x
	//-------------------------------------------------------------------------
	public static final int		FACE_RIGHT= 0;
	public static final int		FACE_UP= 90 << SHIFT;
	public static final int		FACE_LEFT= 180 << SHIFT;
	public static final int		FACE_DOWN= 270 << SHIFT;
	//-------------------------------------------------------------------------
	// Motion
	//-------------------------------------------------------------------------
	/**
	 * speed= ( speed * DAMPING + heading ) / DAMP_DIV, that is ( 3 * speed + heading ) / 4.
	 */
	public static final int		DAMPING= 3 << SHIFT;
	public static final int		DAMP_DIV= 4 << SHIFT;
	/**
	 * A bounce off the ground keeps velocity / BOUNCE_DIV, that is half.
	 */
	public static final int		BOUNCE_DIV= 2 << SHIFT;
	/**
	 * Below this speed a wolf walks slowly.
	 */
	public static final int		RUN_SPEED= 80 << SHIFT;

	/**
	 * @return the smaller of {@code value} and {@code max}.
	 */

	public static int clamp( int value, int max )
	{
		return Math.min( value, max );
	}
}
