/*
 * Plays the game's opening under EmulatorRunner, with each scene test first calling Game.restart
 * so SceneManager.current starts at the splash Transition. The tests check four things. The splash
 * still holds after 30 ticks and gives way to the "Sound?" menu within 120 more. FIRE moves on to
 * a different Transition. A real pause sets inputBlocked, and the next key only clears it.
 * SoundManager.loadImage gives an 88 by 22 image for 112 and null for 999.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class StartTest {

	@Test
	public void startLeadsThroughBothTransitionsToTheSoundQuestion() {
		Game.restart();
		assertTrue(SceneManager.current instanceof Transition);
		Transition splash = (Transition) SceneManager.current;
		Game.ticks(30);
		assertTrue("the splash lasts about 4 s", SceneManager.current == splash);
		Game.waitFor(MenuHandler.class, 120);
		assertTrue(SceneManager.current instanceof MenuHandler);
		Menu menu = SceneManager.current.menu;
		assertTrue(menu.visible);
		assertEquals("Sound?", menu.titleText.toString());
		assertEquals("Yes", Game.selectedLabel());
	}

	@Test
	public void aKeySkipsATransition() {
		Game.restart();
		SceneManager splash = SceneManager.current;
		Game.press(Canvas.FIRE);
		Game.ticks(2);
		assertTrue(SceneManager.current instanceof Transition);
		assertTrue(SceneManager.current != splash);
	}

	@Test
	public void aStallPausesAndTheNextKeyOnlyResumes() throws Exception {
		Game.restart();
		SceneManager splash = SceneManager.current;
		// The stall is wall-clock time rather than ticks; the one canvas tick after it is when
		// inputBlocked is expected to be set.
		Thread.sleep(3100);
		Game.canvas().tick();
		assertTrue(splash.inputBlocked);
		Game.ticks(70);
		assertTrue("no time passes while paused", SceneManager.current == splash);
		Game.press(Canvas.FIRE);
		assertFalse(splash.inputBlocked);
		Game.ticks(5);
		assertTrue("the resuming key did not skip", SceneManager.current == splash);
	}

	@Test
	public void loadImageRebuildsAPlaceholderAndFailsSoftlyForAMissingOne() {
		Image fade = SoundManager.loadImage(112);
		assertEquals(88, fade.getWidth());
		assertEquals(22, fade.getHeight());
		assertNull(SoundManager.loadImage(999));
	}
}
