package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// ChrModel
// ---------------------------------------------------------------------------
/**
 * An animated character model.
 */

public final class ChrModel
{
	/**
	 * The animation that plays.
	 */
	public int		state= -1;
	private int		frame;
	private int		sequence;
	private int		pose;
	private Node		root;

	public final void load( String path ) throws Exception
	{
		root= ( Node )Loader.load( path )[ 0 ];
	}

	/**
	 * Starts animation {@code anim} from its first frame.
	 */

	public final void setAnim( int anim )
	{
		state= anim;
		frame= 0;
	}

	/**
	 * Switches to animation {@code anim} unless it already plays.
	 */

	public final void setAction( int anim )
	{
		if ( state != anim )
			setAnim( anim );
	}

	public final void setSequence( int sequence )
	{
		this.sequence= sequence;
		frame= 0;
	}

	public final void setPose( int pose )
	{
		this.pose= pose;
	}

	public final void animate()
	{
		++frame;
	}

	public final void render( Graphics3D gfx, Transform xfm )
	{
		if ( root != null )
			gfx.render( root, xfm );
	}
}
