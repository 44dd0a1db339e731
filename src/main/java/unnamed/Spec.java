package unnamed;

// ---------------------------------------------------------------------------
// Spec
// ---------------------------------------------------------------------------
/**
 * One steering part: walkers of the given kinds within range pull a walker
 * toward them ({@code force} above 0) or push it away.
 */

public final class Spec
{
	int		kinds;
	int		range;
	int		force;

	public Spec( int kinds, int range, int force )
	{
		this.kinds= kinds;
		this.range= range;
		this.force= force;
	}
}
