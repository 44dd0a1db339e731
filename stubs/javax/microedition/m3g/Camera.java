// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Camera
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private float			fovy;
	private float			aspect;
	private float			near;
	private float			far;
	//-------------------------------------------------------------------------
	// Setters
	//-------------------------------------------------------------------------
	public void setPerspective( float fovy, float aspect, float near, float far )
	{
		this.fovy= fovy;
		this.aspect= aspect;
		this.near= near;
		this.far= far;
	}
}
