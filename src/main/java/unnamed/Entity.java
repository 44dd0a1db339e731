package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Entity
// ---------------------------------------------------------------------------
/**
 * A sprite of some kind that steers by its parts.
 */

public class Entity
	extends Sprite
{
	/**
	 * Added to the vertical velocity on every update off the ground.
	 */
	public static final int		GRAVITY= -( 25 << GameConstants.SHIFT ) / 10;

	public int			kind;
	/**
	 * Set while one of the parts applies.
	 */
	public boolean			searching;
	public Vector			parts= new Vector();

	public final void addPart( Spec spec )
	{
		parts.addElement( spec );
	}

	/**
	 * Steering toward or away from {@code e} by each part that takes its kind
	 * and has it within range. A chaser within {@link Config#minDist} catches it.
	 *
	 * @return the steering, zero when no part applies.
	 */

	public final Sprite steering( Walker e )
	{
		Sprite		steer= new Sprite();

		if ( !e.isAlive() )
			return steer;

		for ( int i= 0; i < parts.size(); ++i )
		{
			Spec		spec= ( Spec )parts.elementAt( i );
			Sprite		dv= new Sprite( e );

			dv.subtract( this );

			int		dist= dv.length();

			if ( ( e.kind & spec.kinds ) == 0 || dist >= spec.range )
				continue;

			searching= true;

			if ( spec.force > 0 && dist < Config.minDist )
			{
				e.trigger( 2 );
				( ( Walker )this ).cooldown= 40;
			}

			if ( dist > 0 )
				steer.add( ( int )( ( long )dv.x * spec.force / dist ),
					( int )( ( long )dv.y * spec.force / dist ) );
		}

		return steer;
	}
}
