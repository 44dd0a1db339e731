// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Transform
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	/** 4x4 matrix in row-major order. */
	private float[]		m= new float[16];
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	/**
	 * Creates an identity transform.
	 */

	public Transform()
	{
		m[0]= m[5]= m[10]= m[15]= 1.0F;
	}

	//-------------------------------------------------------------------------
	// Operations
	//-------------------------------------------------------------------------
	/**
	 * Copies the matrix of another transform.
	 */

	public void set( Transform other )
	{
		System.arraycopy( other.m, 0, m, 0, 16 );
	}

	/**
	 * Multiplies this matrix by a translation on the right.
	 */

	public void postTranslate( float x, float y, float z )
	{
		postMultiply( new float[] {
			1, 0, 0, x,
			0, 1, 0, y,
			0, 0, 1, z,
			0, 0, 0, 1 } );
	}

	/**
	 * Multiplies this matrix by a rotation of angle degrees about the axis on the right.
	 */

	public void postRotate( float angle, float ax, float ay, float az )
	{
		float len= (float) Math.sqrt( ax * ax + ay * ay + az * az );

		// A zero axis gives no defined rotation, so the matrix is left as it is.
		if ( len == 0.0F )
			return;

		ax/= len;
		ay/= len;
		az/= len;

		double rad= Math.toRadians( angle );
		float c= (float) Math.cos( rad );
		float s= (float) Math.sin( rad );
		float t= 1.0F - c;

		postMultiply( new float[] {
			t * ax * ax + c,	t * ax * ay - s * az,	t * ax * az + s * ay,	0,
			t * ax * ay + s * az,	t * ay * ay + c,	t * ay * az - s * ax,	0,
			t * ax * az - s * ay,	t * ay * az + s * ax,	t * az * az + c,	0,
			0,			0,			0,			1 } );
	}

	/**
	 * Sets this matrix to this * r.
	 */

	private void postMultiply( float[] r )
	{
		float[] out= new float[16];

		for ( int row= 0; row < 4; ++row )
			for ( int col= 0; col < 4; ++col )
			{
				float sum= 0.0F;

				for ( int k= 0; k < 4; ++k )
					sum+= m[row * 4 + k] * r[k * 4 + col];

				out[row * 4 + col]= sum;
			}

		m= out;
	}
}
