/*
 * Checks the menus by playing the emulator-hosted game: tests press keys and run ticks through
 * Game, then check the current scene's menu, the SoundManager flags and progress, and the bytes
 * saved in the record store. All tests share one running game and its statics, so most begin with
 * restart or toMainMenu, and those that depend on progress reset it first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class MenuTest {

	@Test
	public void yesTurnsSoundOnNoLeavesItOffAndBothLeadToTheMainMenu() {
		Game.restart();
		Game.waitFor(MenuHandler.class, 200);
		// On the first question, fire takes the preselected row, which turns sound on and lands on
		// the main menu at Play.
		Game.press(Canvas.FIRE);
		assertEquals(1, SoundManager.soundEnabled);
		assertEquals("Play", Game.selectedLabel());
		// toMainMenu answers the same question with down then fire, so sound ends off.
		Game.toMainMenu();
		assertEquals(0, SoundManager.soundEnabled);
		assertEquals(5, SceneManager.current.menu.items.length);
		assertEquals("Play", Game.selectedLabel());
	}

	@Test
	public void submenusOpenAndGoBackAndTheTopMenuHidesAndShowsAgain() {
		Game.toMainMenu();
		Menu main = SceneManager.current.menu;
		Game.press(Canvas.DOWN);
		// After one down, the left soft key opens the selected row's submenu, whose first row is
		// Sound, and hides the main menu.
		Game.press(Game.LEFT_SOFT);
		assertEquals("Sound", Game.selectedLabel());
		assertFalse(main.visible);
		Game.press(Game.RIGHT_SOFT);
		assertSame(main, SceneManager.current.menu);
		assertTrue(main.visible);
		Game.choose(0);
		Game.choose(4);
		assertEquals("the Back row goes back", main, SceneManager.current.menu);
		// The back soft key hides the top menu. While it is hidden, the left soft key reaches the
		// scene, which shows the menu again.
		Game.press(Game.RIGHT_SOFT);
		assertFalse(main.visible);
		Game.press(Game.LEFT_SOFT);
		assertTrue(main.visible);
	}

	@Test
	public void upAndDownWrapOnlyWhereSetAndSkipLockedLevels() {
		SoundManager.resetProgress(true);
		Game.toMainMenu();
		Game.press(Canvas.UP);
		assertEquals("the main menu does not wrap", "Play", Game.selectedLabel());
		Game.choose(0);
		Menu levels = SceneManager.current.menu;
		assertEquals("Choose a level", levels.titleText.toString());
		assertEquals(MainCanvas.levelCount + 1, levels.items.length);
		assertEquals("Level 3", levels.items[2].label.toString());
		assertTrue(levels.items[0].enabled);
		assertFalse(levels.items[1].enabled);
		assertFalse(levels.items[2].enabled);
		// Down from Level 1 skips the locked rows straight to Back, and one more down wraps to
		// Level 1; up wraps the other way.
		Game.press(Canvas.DOWN);
		assertEquals("Back", Game.selectedLabel());
		Game.press(Canvas.DOWN);
		assertEquals("Level 1", Game.selectedLabel());
		Game.press(Canvas.UP);
		assertEquals("Back", Game.selectedLabel());
	}

	@Test
	public void optionsAreSavedAtOnceAndInForceAfterARestart() {
		Game.toMainMenu();
		Game.choose(1);
		Game.choose(1);
		Game.choose(1);
		// The first saved byte is already 0 right after the choice, before any restart.
		assertEquals(0, SoundManager.readSettingsBytes()[0]);
		Game.press(Game.RIGHT_SOFT);
		Game.choose(1);
		Game.choose(1);
		assertEquals(0, SoundManager.readSettingsBytes()[2]);
		Game.toMainMenu();
		assertEquals(0, SoundManager.vibrateEnabled);
		assertEquals(0, SoundManager.musicEnabled);
		Game.choose(1);
		Game.choose(1);
		Game.choose(0);
		Game.press(Game.RIGHT_SOFT);
		Game.choose(1);
		Game.choose(0);
		Game.toMainMenu();
		assertEquals(1, SoundManager.vibrateEnabled);
		assertEquals(1, SoundManager.musicEnabled);
	}

	@Test
	public void aStoreWithoutARecordIsAFirstRunThatSavesTheDefaults() throws Exception {
		RecordStore.deleteRecordStore("data");
		RecordStore.openRecordStore("data", true).closeRecordStore();
		assertTrue(SoundManager.isFirstRun());
		byte[] data = SoundManager.readSettingsBytes();
		assertEquals(3, data.length);
		assertEquals(0, data[0] | data[1] | data[2]);
		// Clearing vibrate in memory shows that the restart sets the default rather than keeping
		// the old value: it comes back as 1 and is written to byte 2.
		SoundManager.vibrateEnabled = 0;
		Game.restart();
		assertFalse(SoundManager.isFirstRun());
		assertEquals(1, SoundManager.vibrateEnabled);
		assertEquals(1, SoundManager.readSettingsBytes()[2]);
	}

	@Test
	public void resetProgressClearsTheBestTimesAndLocksAllLevelsButTheFirst() {
		SoundManager.resetProgress(false);
		SoundManager.unlockedLevel = 2;
		SoundManager.bestTimes[0] = 1234;
		SoundManager.saveSettings();
		Game.toMainMenu();
		assertTrue("the saved progress shows after a restart", MainCanvas.levelMenu.items[2].enabled);
		Game.choose(1);
		Game.choose(3);
		Game.choose(0);
		assertEquals(0, SoundManager.unlockedLevel);
		assertEquals(3000000, SoundManager.bestTimes[0]);
		assertTrue(MainCanvas.levelMenu.items[0].enabled);
		assertFalse(MainCanvas.levelMenu.items[1].enabled);
		Game.toMainMenu();
		assertFalse(MainCanvas.levelMenu.items[1].enabled);
		assertEquals(3000000, SoundManager.bestTimes[0]);
	}

	@Test
	public void helpScrollsALineAtATimeShowsTheLastLineAndStartsOver() {
		Game.toMainMenu();
		Game.choose(2);
		Game.choose(0);
		TextArea area = ((SliderItem) SceneManager.current.menu.items[0]).area;
		// lineStarts counts lines from 1, so the last line is lineTotal - 1, and lineStarts[lines
		// + 1] marks the end of the text.
		int lines = area.lineTotal - 1;
		assertTrue(lines > area.visibleLines);
		assertEquals(area.wrappedText.length(), area.lineStarts[lines + 1]);
		for (int line = 1; line <= lines; ++line) {
			StringBuffer s = new StringBuffer();
			for (int i = area.lineStarts[line]; i < area.lineStarts[line + 1]; ++i) {
				s.append(area.wrappedText.charAt(i));
			}
			String text = s.toString().trim();
			assertTrue(text, text.length() > 0 && text.indexOf('\n') < 0);
			assertTrue(Font.getDefaultFont().stringWidth(text) <= area.textWidth);
		}
		for (int line = 2; line <= lines; ++line) {
			Game.press(Canvas.FIRE);
		}
		assertEquals("the last line shows on its own", area.lineStarts[lines], area.firstLine);
		Game.press(Canvas.FIRE);
		assertEquals(0, area.firstLine);
		Game.hold(Canvas.FIRE);
		Game.ticks(12);
		Game.release(Canvas.FIRE);
		assertTrue("holding keeps scrolling", area.firstLine >= area.lineStarts[3]);
	}

	@Test
	public void wrapBreaksAtSpacesAndLayoutCountsTheLines() {
		Text text = new Text("aaa bbb ccc", MainCanvas.textResource);
		// The width fits "aaa bbb" but not "aaa bbb c". When wrap reaches the first c, the space
		// at index 7 becomes a break, so layout counts 2 lines.
		Text.wrap(text, Font.getDefaultFont().stringWidth("aaa bbb"));
		assertEquals("aaa bbb\nccc", text.toString());
		text.layout();
		assertEquals(2, text.lineCount);
	}

	@Test
	public void exitAsksAndNoGoesBack() {
		Game.toMainMenu();
		Menu main = SceneManager.current.menu;
		Game.choose(4);
		assertEquals("Yes", Game.selectedLabel());
		Game.choose(1);
		assertSame(main, SceneManager.current.menu);
		assertEquals("Exit", Game.selectedLabel());
	}
}
