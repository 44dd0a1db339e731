package unnamed;

import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// MenuItem
// ---------------------------------------------------------------------------
/**
 * One row of a menu: a label, what it leads to and the action it reports.
 */

public abstract class MenuItem
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	public Text			label;
	/**
	 * A Menu to open or a SceneManager to switch to, or {@code null}.
	 */
	public Object			target;
	/**
	 * Action id handed to the menu listener, -1 for none.
	 */
	public int			key;
	public boolean			enabled= true;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	public MenuItem( Text label, int key )
	{
		this( label, null, key );
	}

	public MenuItem( Text label )
	{
		this( label, null, -1 );
	}

	public MenuItem( Text label, Object target, int key )
	{
		this.label= label;
		this.target= target;
		this.key= key;
	}

	//-------------------------------------------------------------------------
	// Activation hooks
	//-------------------------------------------------------------------------
	public abstract void press();
	public abstract void repeat();
	public abstract void release();
	public abstract void paint( Graphics g, int center, int bottom );
}
