package unnamed;

// ---------------------------------------------------------------------------
// MenuStyle
// ---------------------------------------------------------------------------
/**
 * MAIN: a title and a list of choices. COMPACT: one item that takes the keys
 * itself.
 */

public final class MenuStyle
{
	public static final int		MAIN= 0;
	public static final int		COMPACT= 1;
}
