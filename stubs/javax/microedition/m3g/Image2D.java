// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Image2D
{
	//-------------------------------------------------------------------------
	// Class variables
	//-------------------------------------------------------------------------
	public static final int		RGB= 99;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private int			format;
	/** The source image, a javax.microedition.lcdui.Image; read by Graphics3D. */
	Object				image;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	public Image2D( int format, Object image )
	{
		this.format= format;
		this.image= image;
	}
}
