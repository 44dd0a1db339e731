package unnamed;

import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// ActionItem
// ---------------------------------------------------------------------------
/**
 * A menu item without press, repeat or release actions that only draws
 * its label.
 */

public final class ActionItem
	extends MenuItem
{
	public ActionItem( Menu parent, int key )
	{
		super( parent, key );
	}

	public ActionItem( Menu parent )
	{
		super( parent );
	}

	public ActionItem( Menu parent, SceneManager image, int key )
	{
		super( parent, image, key );
	}

	/**
	 * Without a key, -1 is passed.
	 */
	public ActionItem( Menu parent, SceneManager image )
	{
		super( parent, image, -1 );
	}

	//-------------------------------------------------------------------------
	// Activation hooks
	//-------------------------------------------------------------------------
	public final void press() {}
	/**
	 * press, repeat and release do nothing, so activating this item has no effect.
	 */
	public final void repeat() {}
	public final void release() {}
	/**
	 * Draws only the label, at the given centre and bottom with flag 0.
	 */
	public final void paint( Graphics g, int center, int bottom )
	{
		label.draw( g, center, bottom, 0 );
	}
}
