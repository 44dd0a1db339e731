/*
 * Serves as the title scene, drawing the logo above its menu, and as the listener that carries out
 * the menus' choices. The constructor makes it the static Menu.listener, which Menu.activate and
 * Menu.back call. onSelect maps each action id to a sound, vibration or music setting, a progress
 * reset, quitting, choosing a level or starting play.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// MenuHandler
// ---------------------------------------------------------------------------
/**
 * The title scene: its menu under the logo. It also carries out what the
 * menus' items choose.
 */

public final class MenuHandler
	extends SceneManager
	implements MenuListener
{
	public MenuHandler( Menu menu )
	{
		this.menu= menu;
		Menu.listener= this;
	}

	public final boolean start()
	{
		menu.show();

		return true;
	}

	public final void paint2D( Graphics g, int w, int h )
	{
		if ( MainCanvas.logoImage != null )
			g.drawImage( MainCanvas.logoImage, w / 2, 4, Graphics.HCENTER | Graphics.TOP );

		super.paint2D( g, w, h );
	}
	//-------------------------------------------------------------------------
	// MenuListener
	//-------------------------------------------------------------------------
	public final void onSelect( int actionId, boolean wrap )
	{
		switch ( actionId )
		{
			case 21:
				SoundManager.setSoundEnabled( false );
				SoundManager.stopCurrentSound();
				break;
			case 25:
				SoundManager.setSoundEnabled( true );
				// startTheme plays only when music is also on, so turning sound on with music off
				// stays silent.
				startTheme();
				break;
			case 22:
				SoundManager.setVibrateEnabled( true );
				SoundManager.vibrate();
				break;
			case 23:
				SoundManager.setVibrateEnabled( false );
				break;
			case 32:
				SoundManager.setMusicEnabled( true );
				startTheme();
				break;
			case 33:
				SoundManager.setMusicEnabled( false );
				SoundManager.stopCurrentSound();
				break;
			case 24:
				SoundManager.resetProgress( true );
				// A reset changes SoundManager.unlockedLevel, so the level menu is rebuilt from
				// it.
				MainCanvas.rebuildLevelMenu( SoundManager.unlockedLevel );
				break;
			case 26:
				MainCanvas.midlet.notifyDestroyed();
				break;
			case 41:
				// The selected row becomes the index into MainCanvas.MAP_ORDER that
				// LevelSelect.start loads.
				LevelSelect.currentLevel= MainCanvas.levelMenu.selected;
				break;
			case 42:
				++LevelSelect.currentLevel;
				break;
			case 43:
				// Switches scenes the same way Menu.activate does for an item whose target is a
				// scene.
				SceneManager.pending= MainCanvas.hud;
				break;
			default:
				break;
		}
	}

	/**
	 * Backing out of the pause menu lets the level run, as Continue does.
	 */

	public final void onBack()
	{
		// The hud's start climbs to the root menu, hides it, clears held keys and unblocks the
		// running level. Other scenes only hide their menu.
		if ( SceneManager.current == MainCanvas.hud )
			MainCanvas.hud.start();
		else
			SceneManager.current.menu.hide();
	}

	/**
	 * Plays the theme, sound 0, when both sound and music are on.
	 */

	private static void startTheme()
	{
		if ( SoundManager.soundEnabled == 1 && SoundManager.musicEnabled == 1 )
			SoundManager.playSound( 0, 100 );
	}
}
