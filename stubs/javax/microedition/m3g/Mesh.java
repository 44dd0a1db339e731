// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Mesh
	extends Node
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private Appearance		appearance= new Appearance();
	//-------------------------------------------------------------------------
	// Accessors
	//-------------------------------------------------------------------------
	/**
	 * Returns the single appearance, whatever the index.
	 */

	public Appearance getAppearance( int index )
	{
		return appearance;
	}
}
