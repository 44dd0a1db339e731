package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Emitter
// ---------------------------------------------------------------------------
/**
 * Sprite that periodically spawns an effect at its position.
 */

public final class Emitter
	extends Sprite
	implements Updatable
{
	/**
	 * Never written after initialisation, so isAlive always returns true.
	 */
	private boolean		active= true;
	private boolean		enabled;
	private int		frameCount;
	private int		radius;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	/**
	 * Creates an enabled {@code Emitter}.
	 */

	public Emitter()
	{
		enabled	= true;
		// Fixed at 8192. Nothing here changes it afterwards.
		radius	= 8192;
	}

	/**
	 * Attaches itself to {@code parent} at creation time.
	 */

	public Emitter( Sprite parent )
	{
		this();
		// this() runs first, so enabled and radius are already set when attaching.
		attachTo( parent );
	}

	//-------------------------------------------------------------------------
	// Interface methods
	//-------------------------------------------------------------------------
	/**
	 * Always {@code true} for an {@code Emitter}.
	 */

	public final boolean isAlive()
	{
		return active;
	}
	/**
	 * @return 0.
	 */

	public final int getSpeed()
	{
		return 0;
	}
	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	/**
	 * Spawns an effect every 15 frames while enabled.
	 */

	public final void update( Vector entities )
	{

		// The post-increment makes the first update spawn, then every 15th after that (frames 0,
		// 15, 30). The counter keeps running while disabled.
		if ( frameCount++ % 15 == 0 && enabled )
			Effects.spawnEffect( 0, getPosition() );
	}
	//-------------------------------------------------------------------------
	// Property methods
	//-------------------------------------------------------------------------
	/**
	 * {@link #radius} of the {@code Emitter}.
	 */

	public final int getRadius()
	{
		return radius;
	}

	/**
	 * {@code true} if the {@code Emitter} is enabled.
	 */

	public final boolean isActive()
	{
		// Reports enabled, not the active field used by isAlive.
		return enabled;
	}
}
