package unnamed;

/**
 * Callback interface for menu events.
 */
public interface MenuListener {

	void onSelect(int actionId, boolean wrap);

	void onBack();
}
