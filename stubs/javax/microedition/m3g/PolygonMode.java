// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class PolygonMode
{
	//-------------------------------------------------------------------------
	// Class variables
	//-------------------------------------------------------------------------
	public static final int		CULL_BACK= 160;
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private boolean		localCameraLighting;
	private boolean		perspectiveCorrection;
	private int			culling;
	//-------------------------------------------------------------------------
	// Setters
	//-------------------------------------------------------------------------
	public void setLocalCameraLightingEnable( boolean enable )
	{
		localCameraLighting= enable;
	}

	public void setPerspectiveCorrectionEnable( boolean enable )
	{
		perspectiveCorrection= enable;
	}

	public void setCulling( int mode )
	{
		// Any int is kept; M3G rejects modes other than CULL_BACK, CULL_FRONT, CULL_NONE with
		// IllegalArgumentException.
		culling= mode;
	}
}
