// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

/**
 * Flags are only stored; unlike M3G, nothing here ever reads them.
 */
public class CompositingMode
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private boolean		alphaWrite;
	private boolean		depthTest;
	private boolean		depthWrite;
	//-------------------------------------------------------------------------
	// Setters
	//-------------------------------------------------------------------------
	public void setAlphaWriteEnable( boolean enable )
	{
		alphaWrite= enable;
	}

	public void setDepthTestEnable( boolean enable )
	{
		depthTest= enable;
	}

	public void setDepthWriteEnable( boolean enable )
	{
		depthWrite= enable;
	}
}
