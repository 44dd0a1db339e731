package unnamed;

import com.micazookmobile.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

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
	 * Runs n ticks of one update step (66 ms) each, whatever the machine's speed: before each tick
	 * the canvas's clock is set to owe one update (two, if 65 ms pass before the tick reads it).
	 */
	static void ticks(int n) {
		for (int i = 0; i < n; ++i) {
			try {
				set("ticksRemaining", canvas(), new Float(1));
				set("lastFrameTime", null, new Long(System.currentTimeMillis()));
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			canvas().tick();
		}
	}

	private static void set(String name, Object owner, Object value) throws Exception {
		Field field = MainCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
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
	 * From a new start to the main menu, the transitions skipped and sound off.
	 */
	static void toMainMenu() {
		restart();
		while (!(SceneManager.current instanceof MenuHandler)) {
			press(Canvas.FIRE);
			ticks(2);
		}
		press(Canvas.DOWN);
		press(Canvas.FIRE);
	}

	/**
	 * Moves down the given number of rows and chooses with fire.
	 */
	static void choose(int downs) {
		for (int i = 0; i < downs; ++i) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
	}

	static String selectedLabel() {
		Menu menu = SceneManager.current.menu;
		return menu.items[menu.selected].label.toString();
	}

	/**
	 * Loads a map given as text, one row a line, as the level's.
	 */
	static void loadMap(String rows) throws Exception {
		Hud.loadMap(new ByteArrayInputStream(rows.getBytes()));
	}

	/**
	 * The first living walker of the given kind in the level.
	 */
	static Walker walker(int kind) {
		for (int i = 0; i < Stage.sprites.size(); ++i) {
			Object o = Stage.sprites.elementAt(i);
			if (o instanceof Walker && ((Walker) o).kind == kind && ((Walker) o).isAlive()) {
				return (Walker) o;
			}
		}
		return null;
	}

	/**
	 * Runs the level by itself for n updates, as the level scene does with its menu put away.
	 */
	static void run(int updates) {
		LevelSelect level = MainCanvas.levelSelectScene;
		level.inputBlocked = false;
		level.menu.hide();
		for (int i = 0; i < updates; ++i) {
			level.update();
		}
	}

	static int column(Sprite s) {
		return Hud.tileX(s.x >> GameConstants.SHIFT);
	}

	static int row(Sprite s) {
		return Hud.tileY(s.y >> GameConstants.SHIFT);
	}

	static int count(Class type) {
		int n = 0;
		for (int i = 0; i < Stage.sprites.size(); ++i) {
			n += type.isInstance(Stage.sprites.elementAt(i)) ? 1 : 0;
		}
		return n;
	}
}
