package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// Menu
// ---------------------------------------------------------------------------
/**
 * A menu shown over the current scene. Keys: 0 up, 1 down, 4 fire, 5 and 6
 * the left and right soft keys.
 */

public final class Menu
{
	//-------------------------------------------------------------------------
	// Class variables
	//-------------------------------------------------------------------------
	public static MenuListener		listener;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	public MenuItem[]			items;
	public int				style;
	public boolean				wrapAround;
	public Text				titleText;
	public Menu				parent;
	public int				selected;
	public boolean				visible;
	private boolean				held;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	public Menu( MenuItem[] items, int style )
	{
		this.items= items;
		this.style= style;
	}

	//-------------------------------------------------------------------------
	// Tree methods
	//-------------------------------------------------------------------------
	/**
	 * Links this menu to {@code parent} and each submenu back to this one.
	 */

	public final void setParent( Menu parent )
	{
		this.parent= parent;

		for ( int i= 0; i < items.length; ++i )
			if ( items[ i ].target instanceof Menu )
				( ( Menu )items[ i ].target ).setParent( this );
	}

	public final void show()
	{
		visible= true;
	}

	public final void hide()
	{
		visible= false;
		held= false;
	}
	//-------------------------------------------------------------------------
	// Input methods
	//-------------------------------------------------------------------------
	public final void handleKey( int action )
	{
		if ( action == 6 )
			back();
		else if ( style == MenuStyle.COMPACT )
		{
			if ( action == 4 )
			{
				held= true;
				items[ selected ].press();
			}
		}
		else if ( action == 0 || action == 1 )
			move( action == 0 ? -1 : 1 );
		else if ( action == 4 || action == 5 )
			activate();
	}

	public final void releaseKey( int action )
	{
		if ( held && action == 4 )
		{
			held= false;
			items[ selected ].release();
		}
	}

	/**
	 * Repeats a held item.
	 */

	public final void update()
	{
		if ( held )
			items[ selected ].repeat();
	}

	/**
	 * Selects the next enabled item in direction {@code dir}, past the ends
	 * only when wrapping around.
	 */

	private void move( int dir )
	{
		int		i= selected;

		for ( int n= 1; n < items.length; ++n )
		{
			i+= dir;

			if ( i < 0 || i >= items.length )
			{
				if ( !wrapAround )
					return;

				i= ( i + items.length ) % items.length;
			}

			if ( items[ i ].enabled )
			{
				selected= i;
				return;
			}
		}
	}

	private void activate()
	{
		MenuItem	item= items[ selected ];

		if ( !item.enabled )
			return;

		if ( item.target instanceof Menu )
			open( ( Menu )item.target );
		else if ( item.target != null )
			SceneManager.pending= ( SceneManager )item.target;

		if ( item.key >= 0 )
			listener.onSelect( item.key, wrapAround );
		else if ( item.target == null )
			back();
	}

	/**
	 * Makes {@code m} the current scene's menu and shows it.
	 */

	private void open( Menu m )
	{
		hide();
		SceneManager.current.menu= m;
		m.show();
	}

	private void back()
	{
		if ( parent != null )
			open( parent );
		else
			listener.onBack();
	}
	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	/**
	 * Draws the menu at the bottom of a {@code w} by {@code h} screen.
	 */

	public final void paint( Graphics g, int w, int h )
	{
		if ( style == MenuStyle.COMPACT )
		{
			items[ selected ].paint( g, w / 2, h - 2 );
			return;
		}

		int		row= Font.getDefaultFont().getHeight() + 4;
		int		rows= items.length + ( titleText != null ? 1 : 0 );
		int		left= w / 8;
		int		y= h - rows * row - 8;

		g.setColor( 0xffffff );
		g.fillRect( left, y - 4, w - 2 * left, rows * row + 8 );
		g.setColor( 0 );
		g.drawRect( left, y - 4, w - 2 * left, rows * row + 8 );

		if ( titleText != null )
		{
			g.setColor( 0x3b74dc );
			titleText.draw( g, w / 2, y + row - 2, 0 );
			y+= row;
		}

		for ( int i= 0; i < items.length; ++i, y+= row )
		{
			if ( i == selected )
			{
				g.setColor( 0xffc040 );
				g.fillRect( left + 2, y, w - 2 * left - 3, row );
			}

			g.setColor( items[ i ].enabled ? 0 : 0xa0a0a0 );
			items[ i ].paint( g, w / 2, y + row - 2 );
		}
	}
}
