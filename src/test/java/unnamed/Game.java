package unnamed;

import com.micazookmobile.MainMIDlet;

import javax.microedition.lcdui.Canvas;

/**
 * Drives the game as the loop and a player do: ticks of the canvas and key presses.
 */
final class Game {

	static MainCanvas canvas() {
		return MainMIDlet.getCanvas();
	}

	/**
	 * Starts the game anew, as on a new start of the MIDlet, and runs its first tick.
	 */
	static void restart() {
		canvas().initGame(true);
		ticks(1);
	}

	/**
	 * Runs n ticks about one update step (66 ms) apart.
	 */
	static void ticks(int n) {
		for (int i = 0; i < n; ++i) {
			try {
				Thread.sleep(70);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
			canvas().tick();
		}
	}

	/**
	 * Presses and releases a game key (Canvas.UP, FIRE ...), or a soft key (see device/softkeys.xml).
	 */
	static void press(int key) {
		hold(key);
		release(key);
	}

	static void hold(int key) {
		canvas().keyPressed(code(key));
	}

	static void release(int key) {
		canvas().keyReleased(code(key));
	}

	private static int code(int key) {
		return key < 0 ? key : canvas().getKeyCode(key);
	}

	static final int LEFT_SOFT = -202;
	static final int RIGHT_SOFT = -203;

	/**
	 * Ticks until the scene of the given class is current, at most for the given number of ticks.
	 */
	static SceneManager waitFor(Class scene, int maxTicks) {
		for (int i = 0; i < maxTicks && SceneManager.current.getClass() != scene; ++i) {
			ticks(1);
		}
		return SceneManager.current;
	}

	/**
	 * From a new start to the main menu, sound off.
	 */
	static void toMainMenu() {
		restart();
		waitFor(MenuHandler.class, 200);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
	}

	static String selectedLabel() {
		Menu menu = SceneManager.current.menu;
		return menu.items[menu.selected].label.toString();
	}
}
