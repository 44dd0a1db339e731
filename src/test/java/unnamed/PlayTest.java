/*
 * Plays level 1 in the emulator-hosted game: herding with held keys, the pause menu, winning,
 * losing, and Continue before any level. The level tests enter through playLevel1, end the level
 * by triggering walkers instead of playing it out, and then check the scene, the Hud state and the
 * saved progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class PlayTest {

	/**
	 * From a new start with no progress: Play, Level 1, Play.
	 */
	private static void playLevel1() {
		SoundManager.resetProgress(true);
		Game.toMainMenu();
		Game.press(Canvas.FIRE);
		Game.press(Canvas.FIRE);
		// The tick lets the pending scene swap in before the next key is sent to it.
		Game.ticks(1);
		Game.press(Canvas.FIRE);
		Game.ticks(1);
		assertSame(MainCanvas.hud, SceneManager.current);
	}

	/**
	 * Calls trigger(1) on each walker whose kind shares a bit with kinds. The loss test passes 1,
	 * the sheep's kind, and the win test passes 4 | 8.
	 */
	private static void kill(int kinds) {
		for (int i = 0; i < Stage.sprites.size(); ++i) {
			Object o = Stage.sprites.elementAt(i);
			if (o instanceof Walker && (((Walker) o).kind & kinds) != 0) {
				((Walker) o).trigger(1);
			}
		}
	}

	@Test
	public void heldArrowsHerdEverySheepAndFireWetsTheGround() {
		playLevel1();
		Walker sheep = Game.walker(1);
		int x = sheep.x;
		Game.hold(Canvas.RIGHT);
		Game.hold(Canvas.FIRE);
		Game.ticks(6);
		// The low input bit stays set while the keys are held.
		assertEquals(1, Hud.input.bits & 1);
		for (int i = 0; i < Stage.sprites.size(); ++i) {
			Object o = Stage.sprites.elementAt(i);
			if (o instanceof Sheep) {
				assertTrue(((Walker) o).pendingMove.x > 0);
				assertEquals(0, ((Walker) o).pendingMove.y);
			}
		}
		assertTrue(sheep.x > x);
		float x0 = 0;
		int sheepCount = 0;
		for (int i = 0; i < Stage.sprites.size(); ++i) {
			if (Stage.sprites.elementAt(i) instanceof Sheep) {
				// Positions are fixed point. Shifting by SHIFT gives whole units, the scale that
				// Hud.pos is compared in, within 1.0.
				x0 += ((Walker) Stage.sprites.elementAt(i)).x >> GameConstants.SHIFT;
				++sheepCount;
			}
		}
		assertEquals("the listener follows the herd", x0 / sheepCount, Hud.pos[0], 1.0F);
		Game.release(Canvas.RIGHT);
		Game.release(Canvas.FIRE);
		Game.ticks(1);
		// One tick after both keys are up, the move is null rather than zero, and no input bit
		// remains.
		assertNull(sheep.pendingMove);
		assertEquals(0, Hud.input.bits);
	}

	@Test
	public void aSoftKeyFreezesTheLevelUnderThePauseMenuAndContinueOrBackResumesIt() {
		playLevel1();
		Game.press(Game.LEFT_SOFT);
		Menu menu = SceneManager.current.menu;
		assertTrue(menu.visible);
		assertEquals("Play", Game.selectedLabel());
		Walker sheep = Game.walker(1);
		int x = sheep.x;
		int time = Hud.time;
		// While the pause menu shows, neither the sheep nor the level clock moves.
		Game.ticks(5);
		assertEquals(x, sheep.x);
		assertEquals(time, Hud.time);
		Game.choose(3);
		Game.ticks(1);
		assertSame(MainCanvas.hud, SceneManager.current);
		assertFalse(menu.visible);
		Game.ticks(5);
		assertTrue(Hud.time > time);

		// The back key puts the pause menu away as well, and the sheep walk on.
		Game.press(Game.RIGHT_SOFT);
		assertTrue(menu.visible);
		Game.press(Game.RIGHT_SOFT);
		assertFalse(menu.visible);
		// The position is read again so that only movement after the menu closed counts.
		x = sheep.x;
		Game.hold(Canvas.RIGHT);
		Game.ticks(5);
		Game.release(Canvas.RIGHT);
		assertTrue(sheep.x > x);
	}

	@Test
	public void winningKeepsTheShorterBestTimeAndUnlocksAndSavesTheNextLevel() {
		playLevel1();
		Game.ticks(3);
		kill(4 | 8);
		Game.ticks(2);
		assertSame(MainCanvas.levelSelectScene, SceneManager.current);
		int best = SoundManager.bestTimes[0];
		assertTrue(best > 0 && best < 3000000);
		assertEquals(1, SoundManager.unlockedLevel);
		// Byte 3 of the saved settings follows unlockedLevel and is written on the win.
		assertEquals(1, SoundManager.readSettingsBytes()[3]);
		assertTrue(MainCanvas.levelMenu.items[1].enabled);
		assertEquals("Next level", Game.selectedLabel());
		// The row below Next level replays level 1, which the check on bestTimes[0] after the
		// second win relies on.
		Game.press(Canvas.DOWN);
		Game.press(Canvas.FIRE);
		Game.ticks(1);
		assertSame(MainCanvas.hud, SceneManager.current);
		Game.ticks(10);
		kill(4 | 8);
		Game.ticks(2);
		assertSame(MainCanvas.levelSelectScene, SceneManager.current);
		assertEquals("a slower win keeps the best time", best, SoundManager.bestTimes[0]);
	}

	@Test
	public void losingGoesBackToTheLevelsMenuAndSavesNothing() {
		playLevel1();
		kill(1);
		Game.ticks(2);
		assertSame(MainCanvas.levelSelectScene, SceneManager.current);
		assertEquals(0, SoundManager.unlockedLevel);
		assertEquals(3000000, SoundManager.bestTimes[0]);
		assertEquals(0, SoundManager.readSettingsBytes()[3]);
	}

	@Test
	public void continueBeforeAnyLevelShowsAnEmptyPlayScene() {
		Game.toMainMenu();
		Game.choose(3);
		Game.ticks(3);
		assertSame(MainCanvas.hud, SceneManager.current);
		assertNull(MainCanvas.runningLevel);
		assertFalse(MainCanvas.hud.menu.visible);
		// Painting a full frame with no level loaded must finish without an exception.
		Game.canvas().paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
		Game.press(Game.LEFT_SOFT);
		assertTrue(MainCanvas.hud.menu.visible);
	}
}
