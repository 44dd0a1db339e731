/*
 * Menu item whose press, repeat and release hooks do nothing and whose paint only draws the label;
 * the four constructors pass the label, plus an optional target and key, to MenuItem.
 */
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
	public ActionItem( Text label, int key )
	{
		super( label, key );
	}

	public ActionItem( Text label )
	{
		super( label );
	}

	public ActionItem( Text label, Object target, int key )
	{
		super( label, target, key );
	}

	public ActionItem( Text label, Object target )
	{
		// With a target but no key, -1 is passed on as the key.
		super( label, target, -1 );
	}

	//-------------------------------------------------------------------------
	// Activation hooks
	//-------------------------------------------------------------------------
	public final void press() {}
	public final void repeat() {}
	public final void release() {}
	public final void paint( Graphics g, int center, int bottom )
	{
		// The label is drawn at the centre and bottom coordinates the caller gives, with 0 as the
		// last argument.
		label.draw( g, center, bottom, 0 );
	}
}
