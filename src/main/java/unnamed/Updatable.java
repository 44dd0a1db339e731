package unnamed;

import java.util.Vector;

/**
 * A sprite of the level that lives by itself.
 */
public interface Updatable {

	void update(Vector entities);

	boolean isAlive();
}
