package unnamed;

import javax.microedition.media.Player;

/**
 * One loaded sound: its player, the volume it was last started at and its priority.
 */
public final class PlayerSlot {

	private static int loaded = 0;

	public Player player;
	public int volume = 100;
	/**
	 * The load order: a sound loaded later outranks the ones before it, the theme first of all.
	 */
	public int priority;

	public PlayerSlot(Player player) {
		this.player = player;
		this.priority = loaded++;
	}
}
