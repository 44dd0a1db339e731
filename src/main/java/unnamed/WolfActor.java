package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// WolfActor
// ---------------------------------------------------------------------------
/**
 * A wolf enemy carrying a character model.
 *
 * <br><br>Extends {@link Walker}.
 */

public class WolfActor
	extends Walker
{
	/**
	 * Holds one entry, part table index 5; the constructor installs exactly these in place of the
	 * inherited parts.
	 */
	private static Spec[]			wolfParts= {
		Config.partTable[5]
	};

	private ChrModel			model;


	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	/**
	 * Initialises the object to the specified specifications (predefined for this object).
	 */

	public WolfActor( int type )
	{
		step= Config.step;

		// replace the parts with the entries from the part table
		parts.removeAllElements();

		// The parts are cleared first, so only the part table entries remain.
		for ( int i= 0; i < wolfParts.length; ++i )
			addPart( wolfParts[ i ] );

		kind= type;

		// load the model matching the type
		model= new ChrModel();

		try
		{
			// Only type 8 gets the badwolf model; every other type, including 4 from the Sprite
			// constructor, gets the plain wolf model.
			if ( type == 8 )                    // badwolf
				model.load( "/badwolf.chr" );
			else                                // not a badwolf? must be wolf.
				model.load( "/wolf.chr" );
		}
		catch ( Exception ex )
		{
			// A failed load is only printed, and construction goes on with the model as it is.
			ex.printStackTrace();
		}

		model.setAnim( 3 );
	}

	/**
	 * Initializes the object to the specifications of the provided sprite.
	 */

	public WolfActor( Sprite s )
	{
		// Always builds a type 4 wolf, then overwrites its state with the state of s.
		this( 4 );
		copyFrom( s );
	}


	//-------------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------------
	/**
	 * Updates the world descriptions of the object.
	 */

	public void update( Vector entities )
	{
		super.update( entities );

		// setAnim is called only when the state differs from the target. Slow movement leaves
		// animation 3 for 1, and fast movement returns to 3.
		if ( velocity.length() < GameConstants.RUN_SPEED )
		{
			if ( model.state == 3 )
				model.setAnim( 1 );
		}
		else
		{
			if ( model.state != 3 )
				model.setAnim( 3 );
		}

		model.setPose( 0xab );

		// Plays sound 13 only when nextRandom(80) returns 31.
		if ( SoundManager.nextRandom( 80 ) == 31 )
			SoundManager.adjustVolumeByDistance( 13, getPosition(), Hud.pos, Config.hearingRange );
	}

	/**
	 * Actuate the entity, affecting the state of the game.
	 */

	public final void trigger( int cause )
	{
		super.trigger( cause );

		// Every call adds a new AngelSprite after the base trigger, so repeated triggers add more
		// than one.
		AngelSprite angel= new AngelSprite( 128, this );

		Stage.sprites.addElement( angel );
	}
	//-------------------------------------------------------------------------
	// Hooks
	//-------------------------------------------------------------------------
	/**
	 * Renders the object's body.
	 */

	public final void render( Graphics3D gfx, Transform xfm )
	{
		// Advances the animation before drawing, so the frame that is drawn is the current one.
		model.animate();
		model.render( gfx, xfm );
	}

}
