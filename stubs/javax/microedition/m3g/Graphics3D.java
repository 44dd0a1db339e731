// Stand-in for the M3G renderer (JSR 184) that draws no 3D; clear only paints the
// background colour and image with lcdui.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Graphics3D
{
	//-------------------------------------------------------------------------
	// Class variables
	//-------------------------------------------------------------------------
	private static Graphics3D	instance;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private Object			target;
	private Camera			camera;
	private Transform		cameraTransform;
	//-------------------------------------------------------------------------
	// Instance access
	//-------------------------------------------------------------------------
	public static Graphics3D getInstance()
	{
		if ( instance == null )
			instance= new Graphics3D();

		return instance;
	}

	//-------------------------------------------------------------------------
	// Target methods
	//-------------------------------------------------------------------------
	public void bindTarget( Object target )
	{
		this.target= target;
	}

	public void releaseTarget()
	{
		target= null;
	}

	public void setCamera( Camera camera, Transform transform )
	{
		this.camera= camera;
		cameraTransform= transform;
	}

	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	/**
	 * Fills the clip area with the background colour, then centres its image there.
	 */

	public void clear( Background background )
	{
		if ( background == null || !( target instanceof Graphics ) )
			return;

		Graphics g= (Graphics) target;
		int x= g.getClipX();
		int y= g.getClipY();
		int w= g.getClipWidth();
		int h= g.getClipHeight();

		if ( background.colorClear )
		{
			g.setColor( background.color & 0xFFFFFF );
			g.fillRect( x, y, w, h );
		}

		if ( background.image != null && background.image.image instanceof Image )
			g.drawImage( (Image) background.image.image, x + w / 2, y + h / 2,
				Graphics.HCENTER | Graphics.VCENTER );
	}

	public void render( Node node, Transform transform )
	{
		// No 3D is drawn.
	}
}
