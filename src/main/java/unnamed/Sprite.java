package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// Sprite
// ---------------------------------------------------------------------------
/**
 * A point in the world in fixed point (x and y across the map, z up), also
 * used as a velocity.
 */

public class Sprite
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	public int			x;
	public int			y;
	public int			z;
	/**
	 * An attached sprite stands at its parent's position.
	 */
	private Sprite			parent;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	public Sprite()
	{
	}

	public Sprite( int x, int y )
	{
		this( x, y, 0 );
	}

	public Sprite( int x, int y, int z )
	{
		setVelocity( x, y, z );
	}

	public Sprite( Sprite s )
	{
		copyFrom( s );
	}

	//-------------------------------------------------------------------------
	// Vector methods
	//-------------------------------------------------------------------------
	public final void copyFrom( Sprite s )
	{
		setVelocity( s.x, s.y, s.z );
	}

	public final void subtract( Sprite s )
	{
		add( -s.x, -s.y, -s.z );
	}

	/**
	 * Horizontal length, computed in long so that large values do not overflow.
	 */

	public final int length()
	{
		return ( int )Math.sqrt( ( double )( ( long )x * x + ( long )y * y ) );
	}

	public final void add( int dx, int dy )
	{
		x+= dx;
		y+= dy;
	}

	public final void add( int dx, int dy, int dz )
	{
		add( dx, dy );
		z+= dz;
	}

	public final void setPos( int x, int y )
	{
		this.x= x;
		this.y= y;
	}

	public final void setVelocity( int x, int y, int z )
	{
		setPos( x, y );
		this.z= z;
	}

	/**
	 * Moves the position by the velocity.
	 */

	public final void push( Sprite velocity )
	{
		add( velocity.x, velocity.y, velocity.z );
	}
	//-------------------------------------------------------------------------
	// Position methods
	//-------------------------------------------------------------------------
	/**
	 * @return the position as { x, y, z }.
	 */

	public final int[] getPosition()
	{
		Sprite		s= parent != null ? parent : this;

		return new int[] { s.x, s.y, s.z };
	}

	public final void attachTo( Sprite parent )
	{
		this.parent= parent;
	}
	//-------------------------------------------------------------------------
	// Hooks
	//-------------------------------------------------------------------------
	/**
	 * Draws the sprite's body; a plain sprite has none.
	 */

	public void render( Graphics3D gfx, Transform xfm )
	{
	}
}
