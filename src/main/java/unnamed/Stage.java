package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Stage
// ---------------------------------------------------------------------------
/**
 * The sprites of the level that runs.
 */

public final class Stage
{
	public static Vector		sprites= new Vector();
}
