package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Transform;

// ---------------------------------------------------------------------------
// LevelSelect
// ---------------------------------------------------------------------------
/**
 * A level behind its menu: it runs by itself once the menu is put away.
 */

public final class LevelSelect
	extends SceneManager
{
	/**
	 * Index into MainCanvas.MAP_ORDER of the level to show.
	 */
	public static int			currentLevel;

	private Mesh				scenery;

	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	/**
	 * Loads the level's map and scenery, shows its menu and fades in.
	 */

	public final boolean start()
	{
		int		map= MainCanvas.MAP_ORDER[ currentLevel ];
		String		name= "/map" + ( map < 10 ? "0" : "" ) + map;

		try
		{
			Hud.loadMap( getClass().getResourceAsStream( name + ".map" ) );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}

		SoundManager.loadMeshes( name + ".m3g" );
		scenery= SoundManager.findMesh( 1, 0 );
		MainCanvas.runningLevel= this;
		MainCanvas.rebuildLevelChoiceMenu();
		menu.show();
		MainCanvas.startFadeIn();

		return true;
	}

	public final boolean unloadScene( int imageId )
	{
		SoundManager.unloadScene();

		return true;
	}

	/**
	 * Runs every sprite of the level and drops the dead ones, unless input is
	 * blocked or the menu is up.
	 */

	public final void update()
	{
		super.update();

		if ( inputBlocked || isMenuShown() )
			return;

		Vector		sprites= Stage.sprites;

		for ( int i= 0; i < sprites.size(); ++i )
			if ( sprites.elementAt( i ) instanceof Updatable )
				( ( Updatable )sprites.elementAt( i ) ).update( sprites );

		for ( int i= sprites.size() - 1; i >= 0; --i )
			if ( sprites.elementAt( i ) instanceof Updatable &&
				!( ( Updatable )sprites.elementAt( i ) ).isAlive() )
				sprites.removeElementAt( i );
	}
	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	public final void render( Graphics3D gfx, Transform xfm )
	{
		if ( scenery != null )
			gfx.render( scenery, xfm );

		for ( int i= 0; i < Stage.sprites.size(); ++i )
			( ( Sprite )Stage.sprites.elementAt( i ) ).render( gfx, xfm );
	}

	/**
	 * The map from above, then the menu.
	 */

	public final void paint2D( Graphics g, int w, int h )
	{
		Hud.paintMap( g, w, h );
		super.paint2D( g, w, h );
	}
}
