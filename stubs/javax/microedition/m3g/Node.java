// Stand-in for the M3G renderer (JSR 184) that draws no 3D.
package javax.microedition.m3g;

public class Node
	extends Object3D
{
}
