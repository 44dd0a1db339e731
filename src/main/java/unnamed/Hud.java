package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// Hud
// ---------------------------------------------------------------------------
/**
 * The play scene over the running level, and the level's map. The player
 * herds the sheep with the arrows; the level is won when no wolf is left and
 * lost when no sheep is.
 */

public final class Hud
	extends SceneManager
{
	//-------------------------------------------------------------------------
	// The map
	//-------------------------------------------------------------------------
	/**
	 * Side of a tile in world units.
	 */
	public static final int			TILE= 2560;
	/**
	 * A walker on dry ground.
	 */
	public static final int			DRY_GROUND= 9;
	/**
	 * Trampolines: the chars of a map and their tile flags, toward +y, -y, -x and +x.
	 */
	private static final String		ARROWS= "v^<>";
	private static final int[]		ARROW_FLAGS= { 0x10, 0x20, 4, 8 };
	/**
	 * Tiles by row (y) and column (x): the corners of the map's squares, so one row and one column
	 * more than the map has, both wall. Square i spans corners i and i + 1.
	 */
	public static Tile[][]			tiles;
	/**
	 * Column= ( x + offsetX ) * scale and row= ( y + offsetY ) * scale, the grid centred on 0.
	 */
	public static float			offsetX;
	public static float			offsetY;
	public static float			scale= 1.0F / TILE;
	/**
	 * Where the sounds are heard: the herd's centre, in world units.
	 */
	public static float[]			pos= new float[ 3 ];
	/**
	 * The play scene, whose bits hold the play keys.
	 */
	public static Hud			input;
	/**
	 * Updates since the level started.
	 */
	public static int			time;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	/**
	 * Held play keys: 1 fire, 2 up, 4 down, 8 left, 16 right.
	 */
	public int				bits;
	private TextResource			textResource;

	/**
	 * The canvas hands the screen size on to each paint.
	 */

	public Hud( int width, int height, TextResource textResource )
	{
		this.textResource= textResource;
		input= this;
	}

	//-------------------------------------------------------------------------
	// Map methods
	//-------------------------------------------------------------------------
	/**
	 * Reads a map, one char a tile: # wall, . grass, ~ stream, x trap, ^ v < >
	 * trampolines, s sheep, w wolf, W bad wolf, e emitter, 1 to 9 the wolves'
	 * route. Its walkers replace the sprites of the level.
	 */

	public static void loadMap( InputStream input ) throws IOException
	{
		StringBuffer	text= new StringBuffer();
		Vector		lines= new Vector();
		Vector		wolves= new Vector();
		Sprite[]	route= new Sprite[ 9 ];
		int		c;

		while ( ( c= input.read() ) != -1 )
			if ( c == '\n' )
			{
				if ( text.length() > 0 )
					lines.addElement( text.toString() );

				text.setLength( 0 );
			}
			else if ( c != '\r' )
				text.append( ( char )c );

		if ( text.length() > 0 )
			lines.addElement( text.toString() );

		input.close();
		tiles= new Tile[ lines.size() + 1 ][ ( ( String )lines.elementAt( 0 ) ).length() + 1 ];
		offsetY= ( ( tiles.length - 1 ) * TILE ) / 2;
		offsetX= ( ( tiles[ 0 ].length - 1 ) * TILE ) / 2;
		Stage.sprites.removeAllElements();
		time= 0;

		for ( int row= 0; row < tiles.length; ++row )
		{
			String		line= row < lines.size() ? ( String )lines.elementAt( row ) : "";

			for ( int col= 0; col < tiles[ row ].length; ++col )
			{
				char		ch= col < line.length() ? line.charAt( col ) : '#';
				int		flags= ch == '#' ? Tile.WALL : ch == 'x' ? 2 : 0;
				Sprite		at= new Sprite( ( int )( col * TILE - offsetX + TILE / 2 ) << GameConstants.SHIFT,
							( int )( row * TILE - offsetY + TILE / 2 ) << GameConstants.SHIFT );
				Walker		walker= null;

				if ( ARROWS.indexOf( ch ) >= 0 )
					flags= ARROW_FLAGS[ ARROWS.indexOf( ch ) ];

				tiles[ row ][ col ]= new Tile( flags, ch == '~' ? Config.step / 2 : 0, 0 );

				if ( ch == 's' )
					walker= new Sheep();
				else if ( ch == 'w' )
					walker= new WolfActor( at );
				else if ( ch == 'W' )
					walker= new WolfActor( 8 );
				else if ( ch == 'e' )
					Stage.sprites.addElement( new Emitter( at ) );
				else if ( ch >= '1' && ch <= '9' )
					route[ ch - '1' ]= at;

				if ( walker != null )
				{
					walker.copyFrom( at );
					Stage.sprites.addElement( walker );

					if ( walker.kind != 1 )
						wolves.addElement( walker );
				}
			}
		}

		Vector		points= new Vector();

		for ( int i= 0; i < route.length; ++i )
			if ( route[ i ] != null )
				points.addElement( route[ i ] );

		for ( int i= 0; i < wolves.size() && points.size() > 0; ++i )
			( ( Walker )wolves.elementAt( i ) ).path= new Path( points );
	}

	/**
	 * Height above the flat ground, in world units.
	 */

	public static float heightAt( int[] pos )
	{
		return pos[ 2 ] / ( float )GameConstants.ONE;
	}

	/**
	 * The column at world x, kept on the map.
	 */

	public static int tileX( int x )
	{
		return Math.max( 0, Math.min( tiles[ 0 ].length - 2, ( int )( ( x + offsetX ) * scale ) ) );
	}

	public static int tileY( int y )
	{
		return Math.max( 0, Math.min( tiles.length - 2, ( int )( ( y + offsetY ) * scale ) ) );
	}

	public static Tile tileAt( int x, int y )
	{
		return tiles[ tileY( y ) ][ tileX( x ) ];
	}
	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	/**
	 * Puts the pause menu away and lets the level run.
	 */

	public final boolean start()
	{
		while ( menu.parent != null )
			menu= menu.parent;

		menu.hide();
		bits= 0;

		if ( MainCanvas.runningLevel != null )
			MainCanvas.runningLevel.inputBlocked= false;

		return true;
	}

	/**
	 * Herds the sheep, follows the herd with the listener, counts the time and
	 * ends the level once no wolf or no sheep is left.
	 */

	public final void update()
	{
		super.update();

		if ( isMenuShown() || inputBlocked || MainCanvas.runningLevel == null || SceneManager.pending != null )
			return;

		int		dx= ( bits >> 4 & 1 ) - ( bits >> 3 & 1 );
		int		dy= ( bits >> 2 & 1 ) - ( bits >> 1 & 1 );
		Sprite		move= dx != 0 || dy != 0 ? new Sprite( dx * 4 * Config.step, dy * 4 * Config.step ) : null;
		int		sheep= 0;
		int		wolves= 0;
		float		x= 0;
		float		y= 0;

		for ( int i= 0; i < Stage.sprites.size(); ++i )
		{
			Object		o= Stage.sprites.elementAt( i );

			if ( !( o instanceof Walker ) || !( ( Walker )o ).isAlive() )
				continue;

			Walker		w= ( Walker )o;

			if ( w.kind == 1 )
			{
				w.pendingMove= move;
				++sheep;
				x+= w.x >> GameConstants.SHIFT;
				y+= w.y >> GameConstants.SHIFT;
			}
			else
				++wolves;
		}

		if ( sheep > 0 )
			SoundManager.setVector( pos, x / sheep, y / sheep, 0 );

		++time;

		if ( wolves == 0 )
		{
			int		level= LevelSelect.currentLevel;

			// One update lasts 66 ms.
			SoundManager.bestTimes[ level ]= Math.min( SoundManager.bestTimes[ level ], time * 66 );
			SoundManager.unlockedLevel= Math.max( SoundManager.unlockedLevel, level + 1 );
			SoundManager.saveSettings();
			MainCanvas.rebuildLevelMenu( SoundManager.unlockedLevel );
			SoundManager.startEffect( 6 );
		}

		if ( wolves == 0 || sheep == 0 )
			SceneManager.pending= MainCanvas.levelSelectScene;
	}
	//-------------------------------------------------------------------------
	// Input methods
	//-------------------------------------------------------------------------
	/**
	 * Arrows and fire are held play keys; a soft key freezes the level under
	 * the pause menu.
	 */

	public final void handleKey( int action )
	{
		if ( !isMenuShown() )
		{
			if ( action == 5 || action == 6 )
			{
				bits= 0;

				if ( MainCanvas.runningLevel != null )
					MainCanvas.runningLevel.inputBlocked= true;
			}
			else if ( action <= 4 )
				bits|= keyBit( action );
		}

		super.handleKey( action );
	}

	public final void releaseKey( int action )
	{
		if ( action <= 4 )
			bits&= ~keyBit( action );

		super.releaseKey( action );
	}

	private static int keyBit( int action )
	{
		return action == 4 ? 1 : 2 << action;
	}
	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	/**
	 * The map from above, the level, the time and the best time, then the menu.
	 */

	public final void paint2D( Graphics g, int w, int h )
	{
		paintMap( g, w, h );

		if ( MainCanvas.runningLevel != null )
		{
			int		best= SoundManager.bestTimes[ LevelSelect.currentLevel ];
			String		line= seconds( time * 66 ) + ( best < 3000000 ? " (" + seconds( best ) + ")" : "" );

			g.setColor( 0 );
			g.drawString( textResource.get( 17 ) + " " + ( LevelSelect.currentLevel + 1 ), 2, 2, Graphics.LEFT | Graphics.TOP );
			g.drawString( line, w - 2, 2, Graphics.RIGHT | Graphics.TOP );
		}

		super.paint2D( g, w, h );
	}

	private static String seconds( int ms )
	{
		return ms / 1000 + "." + ms / 100 % 10;
	}

	/**
	 * Draws the tiles and sprites of the level from above, centred on the screen.
	 */

	static void paintMap( Graphics g, int w, int h )
	{
		if ( tiles == null )
			return;

		int		cols= tiles[ 0 ].length - 1;
		int		rows= tiles.length - 1;
		int		size= Math.min( w / cols, h / rows );
		int		left= ( w - size * cols ) / 2;
		int		top= ( h - size * rows ) / 2;

		for ( int row= 0; row < rows; ++row )
			for ( int col= 0; col < cols; ++col )
			{
				Tile		t= tiles[ row ][ col ];
				int		arrow= -1;

				for ( int k= 0; k < ARROW_FLAGS.length; ++k )
					if ( t.flags == ARROW_FLAGS[ k ] )
						arrow= k;

				g.setColor( t.isBlocked() ? 0x606060 : ( t.flags & 2 ) != 0 ? 0x402010 : t.dx != 0 ? 0x3399ff : arrow >= 0 ? 0xffcc00 : 0x55aa33 );
				g.fillRect( left + col * size, top + row * size, size, size );

				if ( arrow >= 0 )
				{
					g.setColor( 0 );
					g.drawChar( ARROWS.charAt( arrow ), left + col * size + size / 2, top + row * size, Graphics.HCENTER | Graphics.TOP );
				}
			}

		for ( int i= 0; i < Stage.sprites.size(); ++i )
		{
			Object		o= Stage.sprites.elementAt( i );
			int[]		p= ( ( Sprite )o ).getPosition();
			int		x= left + ( int )( ( ( p[ 0 ] >> GameConstants.SHIFT ) + offsetX ) * scale * size );
			int		y= top + ( int )( ( ( p[ 1 ] >> GameConstants.SHIFT ) + offsetY ) * scale * size );
			int		d= size / 4;
			int		color= 0xff8800;

			if ( o instanceof Walker )
			{
				int		kind= ( ( Walker )o ).kind;

				d= size / 2;
				color= kind == 1 ? 0xffffff : kind == 4 ? 0x888888 : 0x551111;
			}
			else if ( o instanceof AngelSprite )
				color= 0xffffaa;
			else if ( o instanceof Effects )
				color= ( ( Effects )o ).type == 0 ? 0xccbb99 : 0x99ccff;

			g.setColor( color );
			g.fillArc( x - d / 2, y - d / 2, d, d, 0, 360 );
		}
	}
}
