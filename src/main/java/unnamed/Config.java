package unnamed;

// ---------------------------------------------------------------------------
// Config
// ---------------------------------------------------------------------------
/**
 * Tuning of the walkers: distances in fixed point world units.
 */

public final class Config
{
	/**
	 * Distance a walker covers in one update.
	 */
	public static final int		step= 160 << GameConstants.SHIFT;
	/**
	 * A walker lower than this above the ground stands on it.
	 */
	public static final int		stepHeight= 16 << GameConstants.SHIFT;
	/**
	 * A chaser this close catches its prey; a walker this close reaches its waypoint.
	 */
	public static final int		minDist= Hud.TILE / 2 << GameConstants.SHIFT;
	/**
	 * Range, in world units, within which a sound is heard.
	 */
	public static final float		hearingRange= 8 * Hud.TILE;

	private static final int		FORCE= 2 * step;

	/**
	 * Steering parts: entry 0 is the sheep's, entry 5 the wolves'.
	 */
	public static final Spec[]		partTable= {
		new Spec( 4 | 8, 2 * Hud.TILE << GameConstants.SHIFT, -FORCE ),
		null,
		null,
		null,
		null,
		new Spec( 1, 3 * Hud.TILE << GameConstants.SHIFT, FORCE )
	};
}
