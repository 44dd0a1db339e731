// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Background
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	Image2D				image;
	boolean				colorClear;
	int					color;
	//-------------------------------------------------------------------------
	// Setters
	//-------------------------------------------------------------------------
	public void setImage( Image2D image )
	{
		// Takes any format; M3G throws IllegalArgumentException unless RGB or RGBA.
		this.image= image;
	}

	public void setColorClearEnable( boolean enable )
	{
		colorClear= enable;
	}

	public void setColor( int color )
	{
		this.color= color;
	}
}
