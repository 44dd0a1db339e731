// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Appearance
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private PolygonMode		polygonMode= new PolygonMode();
	//-------------------------------------------------------------------------
	// Accessors
	//-------------------------------------------------------------------------
	public PolygonMode getPolygonMode()
	{
		return polygonMode;
	}
}
