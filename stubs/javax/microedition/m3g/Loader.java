// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader
{
	//-------------------------------------------------------------------------
	// Loading
	//-------------------------------------------------------------------------
	/**
	 * Checks that the resource exists and returns a single empty group.
	 */

	public static Object3D[] load( String name )
		throws IOException
	{
		InputStream in= Loader.class.getResourceAsStream( name );

		if ( in == null )
			throw new IOException( "Resource not found: " + name );

		// The scene's content is not read.
		in.close();

		return new Object3D[] { new Group() };
	}
}
