package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// Stage2
// ---------------------------------------------------------------------------
/**
 * A sheep: it wanders, flees the wolves and follows the player's herding.
 */

public final class Stage2
	extends Walker
{
	public ChrModel			anim= new ChrModel();

	public Stage2()
	{
		kind= 1;
		step= Config.step;
		addSpawn( Config.spawnTable[ 0 ] );

		try
		{
			anim.load( "/sheep.chr" );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public final void render( Graphics3D gfx, Transform xfm )
	{
		anim.animate();
		anim.render( gfx, xfm );
	}
}
