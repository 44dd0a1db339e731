package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// ---------------------------------------------------------------------------
// SliderItem
// ---------------------------------------------------------------------------
/**
 * A long text over the screen that scrolls a line on each press, and on
 * while the key is held; past its end it starts over.
 */

public final class SliderItem
	extends MenuItem
{
	TextArea			area;
	/**
	 * The line at the top of the area, counted from 1 as in TextArea.
	 */
	private int			line= 1;
	private int			heldTicks;

	public SliderItem( Text label, int textIndex, int width )
	{
		super( label );
		area= new TextArea( width, MainCanvas.screenHeight - MainCanvas.textResource.glyphHeight - 4,
				MainCanvas.textResource, null, null );
		area.setText( textIndex );
	}

	//-------------------------------------------------------------------------
	// Activation hooks
	//-------------------------------------------------------------------------
	public final void press()
	{
		heldTicks= 0;
		scroll();
	}

	/**
	 * While held, scrolls every fourth update.
	 */

	public final void repeat()
	{
		if ( ++heldTicks % 4 == 0 )
			scroll();
	}

	public final void release() {}

	private void scroll()
	{
		area.firstLine= area.lineStarts[ ++line ];

		if ( area.isScrolledToEnd() )
		{
			line= 1;
			area.firstLine= 0;
		}
	}

	/**
	 * Draws the lines that fit from the top line on, and the label below.
	 */

	public final void paint( Graphics g, int center, int bottom )
	{
		Text		text= area.wrappedText;

		g.setColor( 0xffffff );
		g.fillRect( 0, area.textTop - area.margin, 2 * center, bottom - area.textTop + area.margin + 2 );
		g.setColor( 0 );
		g.setFont( Font.getDefaultFont() );

		for ( int row= 0; row < area.visibleLines && line + row < area.lineTotal; ++row )
		{
			StringBuffer	s= new StringBuffer();

			for ( int i= area.lineStarts[ line + row ]; i < area.lineStarts[ line + row + 1 ]; ++i )
				if ( !text.isCharAt( i, '\n' ) )
					s.append( text.charAt( i ) );

			g.drawString( s.toString(), area.textX, area.textTop + row * area.textResource.glyphHeight,
				Graphics.LEFT | Graphics.TOP );
		}

		label.draw( g, center, bottom, 0 );
	}
}
