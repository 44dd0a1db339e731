/*
 * Builds the sheep as walker kind 1, with the configured step and the first part of the part
 * table, and loads its character model once. Each render advances the model's animation and then
 * draws it.
 */
package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// Sheep
// ---------------------------------------------------------------------------
/**
 * A sheep: it wanders, flees the wolves and follows the player's herding.
 */

public final class Sheep
	extends Walker
{
	public ChrModel			anim= new ChrModel();

	public Sheep()
	{
		kind= 1;
		step= Config.step;
		addPart( Config.partTable[ 0 ] );

		try
		{
			// A failed load is only printed, so the constructor still returns.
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
