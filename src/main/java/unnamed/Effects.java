package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Effects
// ---------------------------------------------------------------------------
/**
 * A short-lived effect: 0 a puff of dust, 1 a splash.
 */

public final class Effects
	extends Sprite
	implements Updatable
{
	public int		type;
	private int		life= 10;

	public Effects( int type, int[] pos )
	{
		super( pos[ 0 ], pos[ 1 ], pos[ 2 ] );
		this.type= type;
	}

	/**
	 * Adds an effect of the given type at {@code pos} to the level.
	 */

	public static void spawnEffect( int type, int[] pos )
	{
		Stage.sprites.addElement( new Effects( type, pos ) );
	}

	public final void update( Vector entities )
	{
		--life;
	}

	public final boolean isAlive()
	{
		return life > 0;
	}
}
