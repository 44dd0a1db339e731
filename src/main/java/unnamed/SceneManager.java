package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// SceneManager
// ---------------------------------------------------------------------------
/**
 * A scene that the canvas updates, draws and hands the keys to. On its own it
 * is the idle scene; its defaults pass everything to a visible menu.
 */

public class SceneManager
{
	//-------------------------------------------------------------------------
	// Class variables
	//-------------------------------------------------------------------------
	/**
	 * The scene that runs now.
	 */
	public static SceneManager		current;
	/**
	 * The scene that the next tick swaps in, or {@code null}.
	 */
	public static SceneManager		pending;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	public Menu				menu;
	public boolean				inputBlocked;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	/**
	 * Makes the new scene the current one.
	 */

	public SceneManager()
	{
		current= this;
	}

	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	public boolean start()
	{
		return true;
	}

	public boolean unloadScene( int imageId )
	{
		return true;
	}

	public void pause()
	{
		inputBlocked= true;
	}

	public void update()
	{
		if ( isMenuShown() )
			menu.update();
	}
	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	public void prepare()
	{
	}

	public void render( Graphics3D gfx, Transform xfm )
	{
	}

	public void paint2D( Graphics g, int w, int h )
	{
		if ( isMenuShown() )
			menu.paint( g, w, h );
	}
	//-------------------------------------------------------------------------
	// Input methods
	//-------------------------------------------------------------------------
	/**
	 * A visible menu takes the key; a soft key shows a hidden one.
	 */

	public void handleKey( int action )
	{
		if ( isMenuShown() )
			menu.handleKey( action );
		else if ( menu != null && ( action == 5 || action == 6 ) )
			menu.show();
	}

	public void releaseKey( int action )
	{
		if ( isMenuShown() )
			menu.releaseKey( action );
	}

	final boolean isMenuShown()
	{
		return menu != null && menu.visible;
	}
}
