/*
 * Builds small levels from text with Game.loadMap, either directly or through map, which walls a
 * 12 by 12 grass field and places marks. Each test picks walkers out by kind with Game.walker. It
 * then drives the world with Game.run or a walker's own update, and checks tiles, positions,
 * speeds and Stage.sprites. Walls, trampolines, traps, streams, routes, gravity, deaths and
 * emitters are covered this way. The last two tests instead drive the canvas with Game.ticks and
 * key presses, checking a chosen level's menu and the demo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class WorldTest {

	/**
	 * A value written n << S is n whole units of position, height or speed, and a position shifted
	 * right by S is turned back before Hud.tileX.
	 */
	private static final int S = GameConstants.SHIFT;

	/**
	 * A 12 by 12 map of grass inside a wall, with marks given as char, column and row (hex digits).
	 */
	private static void map(String marks) throws Exception {
		char[][] rows = new char[12][12];
		for (int r = 0; r < 12; ++r) {
			for (int c = 0; c < 12; ++c) {
				rows[r][c] = r == 0 || c == 0 || r == 11 || c == 11 ? '#' : '.';
			}
		}
		// Marks are read in groups of three: mark, then column, then row. So "sa1" puts 's' at
		// column 10, row 1; a short trailing group is skipped, and a non-hex digit gives index -1,
		// which throws.
		for (int i = 0; i + 2 < marks.length(); i += 3) {
			rows[Character.digit(marks.charAt(i + 2), 16)][Character.digit(marks.charAt(i + 1), 16)] = marks.charAt(i);
		}
		StringBuffer text = new StringBuffer();
		for (int r = 0; r < 12; ++r) {
			text.append(rows[r]).append('\n');
		}
		Game.loadMap(text.toString());
	}

	@Test
	public void theMapLoaderReadsTilesSpawnsAndTheRoute() throws Exception {
		Game.loadMap("#####\n#s1w#\n#x~>#\n#e2W#\n#####\n");
		assertEquals(6, Hud.tiles[5].length);
		assertTrue(Hud.tiles[5][5].isBlocked());
		assertTrue(Hud.tiles[0][0].isBlocked());
		assertFalse(Hud.tiles[1][1].isBlocked());
		assertEquals(2, Hud.tiles[2][1].flags);
		assertTrue(Hud.tiles[2][2].dx > 0);
		assertEquals(8, Hud.tiles[2][3].flags);
		// Kind 1 is the sheep from 's'. Kind 4 is the 'w' at column 3 and kind 8 the 'W' at row 3,
		// as the asserts check.
		Walker sheep = Game.walker(1);
		Walker wolf = Game.walker(4);
		Walker bad = Game.walker(8);
		assertTrue(sheep instanceof Sheep);
		assertEquals(1, Game.column(sheep));
		assertEquals(1, Game.row(sheep));
		assertEquals(3, Game.column(wolf));
		assertEquals(3, Game.row(bad));
		assertNull(sheep.path);
		// The route is the numbered marks in order: '1' at column 2, row 1, then '2' at row 3.
		// After that, arrive wraps back to the very same first Sprite.
		Sprite first = wolf.path.getPos();
		assertEquals(2, Game.column(first));
		assertEquals(1, Game.row(first));
		wolf.path.arrive();
		assertEquals(3, Game.row(wolf.path.getPos()));
		wolf.path.arrive();
		assertSame(first, wolf.path.getPos());
		assertNotSame(wolf.path, bad.path);
		assertSame(first, bad.path.getPos());
		assertEquals(1, Game.count(Emitter.class));
		assertEquals(1, Hud.tileX(((Sprite) Stage.sprites.elementAt(2)).getPosition()[0] >> S));
	}

	@Test
	public void aWallStopsAWalkerWhichSlidesAlongItsFreeSide() throws Exception {
		map("sa1");
		Walker sheep = Game.walker(1);
		// The sheep starts at column 10 beside the east wall and is pushed toward +x and +y; the
		// wall holds x while y stays free.
		sheep.pendingMove = new Sprite(4 * Config.step, 4 * Config.step);
		for (int i = 0; i < 40; ++i) {
			Game.run(1);
			assertEquals(10, Game.column(sheep));
		}
		assertTrue(sheep.isAlive());
		assertTrue(Game.row(sheep) >= 3);

		// On a map wider than it is tall, the walls are looked up in the walker's own row and
		// column, so two walls touching at a corner close the gap between them.
		Game.loadMap("##############\n#.......s#...#\n#.......#....#\n##############\n");
		sheep = Game.walker(1);
		sheep.pendingMove = new Sprite(4 * Config.step, 4 * Config.step);
		Game.run(40);
		assertEquals(8, Game.column(sheep));
		assertEquals(1, Game.row(sheep));
	}

	@Test
	public void aWalkerHeldAgainstAWallGathersNoFallSpeed() throws Exception {
		map("s15");
		Walker sheep = Game.walker(1);
		// Pressed west into the border wall from column 1 for 30 updates, then sent east. Each
		// update checks that it leaves the wall and that z stays under 2 << S.
		sheep.pendingMove = new Sprite(-4 * Config.step, 0);
		Game.run(30);
		sheep.pendingMove = new Sprite(4 * Config.step, 0);
		for (int i = 0; i < 40; ++i) {
			Game.run(1);
			assertTrue("off the wall", Game.column(sheep) > 0);
			assertTrue("no higher than TUMBLE", sheep.z < 2 << S);
		}
		assertTrue(sheep.isAlive());
	}

	@Test
	public void aWolfWalksItsRouteAndAStreamPushesItAside() throws Exception {
		// Wolf at column 3, row 2; streams at column 3, rows 3 to 8; waypoint '1' at column 3, row
		// 9; waypoint '2' at column 8, row 3.
		map("w32~33~34~35~36~37~38139283");
		Walker wolf = Game.walker(4);
		int x = wolf.x;
		Game.run(50);
		assertTrue("it walks toward waypoint 1", Game.row(wolf) >= 4);
		assertTrue("the stream pushes it toward +x", wolf.x > x);
		// Waits at most 100 updates for the route's target to leave row 9, where '1' lies.
		for (int i = 0; i < 100 && Game.row(wolf.path.getPos()) == 9; ++i) {
			Game.run(1);
		}
		assertEquals("at waypoint 1 it turns to waypoint 2", 3, Game.row(wolf.path.getPos()));
	}

	@Test
	public void aWalkerOnATrapDies() throws Exception {
		map("s15x35");
		Walker sheep = Game.walker(1);
		sheep.pendingMove = new Sprite(4 * Config.step, 0);
		Game.run(40);
		assertFalse(sheep.isAlive());
		assertNull("the dead leave the level", Game.walker(1));
	}

	@Test
	public void aTrampolineThrowsTowardItsArrowOverAWall() throws Exception {
		// Sheep at column 1, row 5, with the trampoline '>' at column 2 and a wall at column 4
		// over rows 4 to 6.
		map("s15>25#44#45#46");
		Walker sheep = Game.walker(1);
		sheep.pendingMove = new Sprite(4 * Config.step, 0);
		// Stops on the update whose vertical speed becomes 145 << S, the launch the asserts
		// inspect.
		for (int i = 0; i < 40 && sheep.velocity.z != 145 << S; ++i) {
			Game.run(1);
		}
		assertEquals(2, Game.column(sheep));
		assertEquals(GameConstants.FACE_RIGHT, sheep.heading);
		assertEquals(168 << S, sheep.velocity.x);
		assertEquals(0, sheep.velocity.y);
		sheep.pendingMove = null;
		Game.run(110);
		assertTrue(sheep.isAlive());
		assertTrue(Game.column(sheep) >= 6);
	}

	@Test
	public void gravityPullsAWalkerDownAndTheGroundBouncesHalfBack() throws Exception {
		map("s55");
		Walker sheep = Game.walker(1);
		sheep.z = 40 << S;
		sheep.update(Stage.sprites);
		assertEquals(Entity.GRAVITY, sheep.velocity.z);
		while (Hud.heightAt(sheep.getPosition()) > -1) {
			sheep.update(Stage.sprites);
		}
		int falling = sheep.velocity.z;
		sheep.update(Stage.sprites);
		// Integer halving of the magnitude: a fall speed of -11 comes back as 5.
		assertEquals(Math.abs(falling / 2), sheep.velocity.z);
	}

	@Test
	public void aWalkerAtRestOnTheGroundNeverBouncesAsHighAsTumble() throws Exception {
		// held in place from rest at each height below TUMBLE, where a stop at a wall may leave it
		for (int eighths = 0; eighths < 16; ++eighths) {
			map("s55");
			Walker sheep = Game.walker(1);
			sheep.pendingMove = new Sprite(0, 0);
			// Shift binds looser than minus, so this is eighths << (S - 3): 0 to 15 eighths of a
			// unit, all below 2 << S.
			sheep.z = eighths << S - 3;
			for (int i = 0; i < 300; ++i) {
				Game.run(1);
				assertTrue("below TUMBLE", sheep.z < 2 << S);
			}
		}
	}

	@Test
	public void aDeadWolfLeavesAnAngelThatRisesFor300UpdatesAndIsDropped() throws Exception {
		map("w55");
		Walker wolf = Game.walker(4);
		wolf.trigger(1);
		assertFalse(wolf.isAlive());
		AngelSprite angel = (AngelSprite) Stage.sprites.lastElement();
		assertEquals(128, angel.getKind());
		assertEquals(wolf.x, angel.x);
		int z = angel.z;
		// By now only the angel is left, having risen 7 << S per update, 2107 << S in all; one
		// more update drops it.
		Game.run(301);
		assertEquals(1, Stage.sprites.size());
		assertEquals(z + 301 * (7 << S), angel.z);
		Game.run(1);
		assertEquals(0, Stage.sprites.size());
	}

	@Test
	public void anEmitterPuffsEveryFifteenUpdates() throws Exception {
		map("e55");
		Game.run(1);
		assertEquals(1, Game.count(Effects.class));
		Game.run(14);
		assertEquals("a puff lasts 10 updates", 0, Game.count(Effects.class));
		Game.run(1);
		assertEquals(1, Game.count(Effects.class));
	}

	@Test
	public void wolvesChaseSheepWhichFleeAndACaughtSheepDies() throws Exception {
		map("w35s45");
		Walker wolf = Game.walker(4);
		Walker sheep = Game.walker(1);
		wolf.update(Stage.sprites);
		sheep.update(Stage.sprites);
		assertTrue(wolf.searching && sheep.searching);
		assertTrue("the wolf runs at the sheep", wolf.velocity.x > 0);
		assertTrue("the sheep runs away", sheep.velocity.x > 0);
		// Half of Config.minDist east of the wolf on the same y, the sheep is caught on the wolf's
		// next update, which also sets its cooldown.
		sheep.setPos(wolf.x + Config.minDist / 2, wolf.y);
		wolf.update(Stage.sprites);
		assertFalse(sheep.isAlive());
		assertTrue(wolf.cooldown > 0);
		Game.run(8);
		assertEquals("dust follows the wolf", 1, Game.count(Effects.class));
	}

	private static boolean blackAtCentre() {
		Image screen = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		Game.canvas().paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 1, 1);
		return (pixel[0] & 0xffffff) == 0;
	}

	@Test
	public void aChosenLevelFadesInBehindItsMenuWhichLeadsToTheNextLevel() {
		SoundManager.resetProgress(false);
		SoundManager.unlockedLevel = 2;
		SoundManager.saveSettings();
		Game.toMainMenu();
		assertEquals(3, MainCanvas.levelCount);
		Game.choose(0);
		Game.choose(1);
		Game.ticks(1);
		assertSame(MainCanvas.levelSelectScene, SceneManager.current);
		assertEquals(1, LevelSelect.currentLevel);
		assertEquals("map00", 12 + 1, Hud.tiles.length);
		// The centre is black right after the level is chosen, and no longer black once 20 more
		// ticks of fade have run.
		assertTrue(blackAtCentre());
		Game.ticks(20);
		assertFalse(blackAtCentre());
		Menu menu = SceneManager.current.menu;
		assertEquals("Level: 2", menu.titleText.toString());
		assertEquals("Next level", Game.selectedLabel());
		Game.press(Canvas.FIRE);
		Game.ticks(1);
		assertEquals(2, LevelSelect.currentLevel);
		assertEquals("Level: 3", SceneManager.current.menu.titleText.toString());
		assertEquals("Play", Game.selectedLabel());
		assertEquals(2, SceneManager.current.menu.items.length);
	}

	@Test
	public void demoRunsTheLevelByItselfOnceItsMenusArePutAway() {
		LevelSelect.currentLevel = 0;
		Game.toMainMenu();
		Game.choose(2);
		Game.choose(1);
		Game.ticks(1);
		SceneManager demo = SceneManager.current;
		assertTrue(demo instanceof LevelSelect);
		assertTrue(demo.menu.visible);
		// map08's wolf walks its route to the left with no sheep in its range; a wandering sheep
		// may step back and forth
		Walker wolf = Game.walker(4);
		int x = wolf.x;
		Game.ticks(5);
		assertEquals("still under the menu", x, wolf.x);
		// After two right soft-key presses the menu is hidden and the level runs, so the wolf
		// walking left lowers x within 10 ticks.
		Game.press(Game.RIGHT_SOFT);
		Game.press(Game.RIGHT_SOFT);
		assertFalse(demo.menu.visible);
		Game.ticks(10);
		assertTrue(wolf.x < x);
		Game.press(Game.LEFT_SOFT);
		assertTrue(demo.menu.visible);
	}
}
