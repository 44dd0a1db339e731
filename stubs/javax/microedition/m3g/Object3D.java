// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Object3D
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	int			userID;
	//-------------------------------------------------------------------------
	// Queries
	//-------------------------------------------------------------------------
	/**
	 * Returns this object when its user id matches, else null.
	 */

	public Object3D find( int userID )
	{
		return ( this.userID == userID ) ? this : null;
	}
}
