package unnamed;

import com.micazookmobile.MainMIDlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Runs the game loop on a fixed 66 ms update step, maps keys to actions, draws the 3D scene with
 * 2D overlays, and builds the menu tree.
 */
public final class MainCanvas extends GameCanvas {

	/**
	 * Order in which map resources are probed. Numbers below 10 get a leading zero, e.g. 8 ->
	 * "/map08.map" and 14 -> "/map14.map". Only the leading run of existing files is counted.
	 */
	public static final byte[] MAP_ORDER = { 8, 0, 7, 14, 15, 11, 12, 13, 9, 3, 10, 2, 4, 1, 5, 6 };

	private int leftKey = -6;
	private int rightKey = -7;
	static float canvasWidth = 100.0F;
	static float canvasHeight = 100.0F;
	public static LevelSelect runningLevel;
	private static Image spinnerImage;
	private float ticksRemaining = 0.0F;
	private static Camera camera = new Camera();
	static Transform viewTransform = new Transform();
	private static Background backdrop = new Background();
	public static MainMIDlet midlet;
	private static long lastFrameTime = System.currentTimeMillis();
	private static volatile boolean running = false;
	private static boolean paused = false;
	private static Image fadeTileImage;
	private static int fadeTimer;
	private static boolean fadeDone;
	private static Text pausedText;
	private static Text soundPromptText;
	private static Text levelText;
	private static Text chooseLevelText;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean showLoading;
	public static short levelCount;
	public static Image logoImage;
	public static LevelSelect levelSelectScene;
	private static Menu musicMenu;
	public static Menu levelChoiceMenu;
	public static Hud hud;
	public static Menu levelMenu;
	private static Menu exitMenu;
	private static Menu aboutMenu;
	private static LevelSelect demoScene;
	private static Menu helpMenu;
	private static Menu infoMenu;
	private static Menu resetMenu;
	private static Menu vibrationMenu;
	private static Menu soundMenu;
	private static Menu optionsMenu;
	private static Menu pauseMenu;
	private static Menu confirmMenu;
	private static Transition backdropTransition;
	private static Transition splashTransition;
	public static TextResource textResource;

	/**
	 * Determines left/right keys by probing key names and Canvas.getKeyCode().
	 */
	public MainCanvas(MainMIDlet midlet) {
		super(false);
		setFullScreenMode(true);
		MainCanvas.midlet = midlet;
		// getKeyCode(FIRE) is the device key code for the FIRE game action. Its absolute value picks
		// which soft key codes act as left and right.
		switch (Math.abs(getKeyCode(FIRE))) {
		case 5:
			// Uses -202/-203 only when the device names both codes; otherwise falls back to -6/-7.
			if (hasKeyName(-202) && hasKeyName(-203)) {
				leftKey = -202;
				rightKey = -203;
				return;
			}
			leftKey = -6;
			rightKey = -7;
			return;
		case 14:
			leftKey = -20;
			rightKey = -21;
			return;
		case 20:
			leftKey = -21;
			rightKey = -22;
			return;
		case 26:
			leftKey = -1;
			rightKey = -4;
			return;
		case 53:
			leftKey = -6;
			rightKey = -7;
			return;
		default:
			leftKey = -6;
			rightKey = -7;
			return;
		}
	}

	/**
	 * Returns true if the given key code has a name (device-specific).
	 */
	private boolean hasKeyName(int keyCode) {
		// getKeyName throws for codes that are not keys on the device, so an exception counts as
		// "no name".
		try {
			final String keyName = getKeyName(keyCode);
			if (keyName != null) {
				return true;
			}
		} catch (final Exception ex) {
			return false;
		}
		return false;
	}

	/**
	 * Initialises all game assets, text resources, menus, game states and sounds.
	 * First counts the available maps in MAP_ORDER, then loads texts and builds
	 * the scenes and the menu hierarchy.
	 * Applies saved or default sound settings.
	 */
	public final void initGame(boolean init) {
		if (!init) {
			return;
		}
		// Count the maps of MAP_ORDER that exist as resources
		int done = 0;
		short count = 0;

		// Stops at the first missing map or at the end of MAP_ORDER, so count ends in 0..16.
		do {
			if (count < MAP_ORDER.length) {
				byte map = MAP_ORDER[count];
				String prefix = "/map";
				if (map < 10) {
					prefix = prefix + "0";
				}

				String path = prefix + map + ".map";
				InputStream probe = getClass().getResourceAsStream(path);
				if (probe != null) {
					try {
						probe.close();
					} catch (IOException ex) {
					}
					++count;
				} else {
					done = 1;
				}
			} else {
				done = 1;
			}
		} while (done == 0);

		levelCount = count;
		SoundManager.resetProgress(false);
		Transform transform = new Transform();
		transform.postTranslate(0.0F, 0.0F, -50.0F);
		transform.postRotate(60.0F, 1.0F, 0.0F, 0.0F);
		transform.postTranslate(0.0F, 0.0F, 360.0F);
		viewTransform.set(transform);
		setBackdrop(0xFFFFFF, -1);
		screenWidth = getWidth();
		screenHeight = getHeight();
		// Must follow the two assignments above, which give the aspect ratio.
		updateProjection();
		// Turns rendering off until tick() swaps in the pending scene set below and calls
		// SpinnerThread.stop().
		new SpinnerThread();
		textResource = new TextResource("/text.ftxt");
		pausedText = new Text(3, textResource);
		soundPromptText = new Text(18, textResource);
		levelText = new Text(36, textResource);
		chooseLevelText = new Text(37, textResource);
		logoImage = SoundManager.loadImage(469);
		levelSelectScene = new LevelSelect();
		runningLevel = null;
		hud = new Hud(screenWidth, screenHeight, textResource);
		if (SoundManager.isFirstRun()) {
			SoundManager.vibrateEnabled = 1;
			SoundManager.musicEnabled = 1;
			SoundManager.saveSettings();
		} else {
			SoundManager.applySettings(SoundManager.readSettingsBytes());
		}

		// On the first run this applies the values just saved.
		SoundManager.applySettings(SoundManager.readSettingsBytes());
		// The saved progress is read above, so the level menu shows it.
		// pauseMenu is still null here, so this call does not relink it; levelMenu is wired into
		// the pause menu directly below.
		rebuildLevelMenu(SoundManager.unlockedLevel);
		MenuItem[] exitItems = { new ActionItem(new Text(1, textResource), 26),
				new ActionItem(new Text(2, textResource)) };
		exitMenu = new Menu(exitItems, MenuStyle.MAIN);
		MenuItem[] aboutItems = { new SliderItem(new Text(1, textResource), 16, getWidth()) };
		aboutMenu = new Menu(aboutItems, MenuStyle.COMPACT);
		demoScene = new LevelSelect();
		MenuItem[] helpItems = { new SliderItem(new Text(1, textResource), 15, getWidth()) };
		helpMenu = new Menu(helpItems, MenuStyle.COMPACT);
		MenuItem[] infoItems = { new ActionItem(new Text(12, textResource), helpMenu, 34),
				new ActionItem(new Text(13, textResource), demoScene, 35),
				new ActionItem(new Text(14, textResource), aboutMenu, 36),
				new ActionItem(new Text(0, textResource)) };
		infoMenu = new Menu(infoItems, MenuStyle.MAIN);
		MenuItem[] resetItems = { new ActionItem(new Text(1, textResource), 24),
				new ActionItem(new Text(2, textResource)) };
		resetMenu = new Menu(resetItems, MenuStyle.MAIN);
		MenuItem[] vibrationItems = { new ActionItem(new Text(1, textResource), 22),
				new ActionItem(new Text(2, textResource), 23) };
		vibrationMenu = new Menu(vibrationItems, MenuStyle.MAIN);
		MenuItem[] soundItems = { new ActionItem(new Text(1, textResource), 25),
				new ActionItem(new Text(2, textResource), 21) };
		soundMenu = new Menu(soundItems, MenuStyle.MAIN);
		MenuItem[] musicItems = { new ActionItem(new Text(29, textResource), 32),
				new ActionItem(new Text(30, textResource), 33) };
		musicMenu = new Menu(musicItems, MenuStyle.MAIN);
		MenuItem[] optionsItems = { new ActionItem(new Text(9, textResource), soundMenu),
				new ActionItem(new Text(10, textResource), vibrationMenu),
				new ActionItem(new Text(28, textResource), musicMenu),
				new ActionItem(new Text(11, textResource), resetMenu),
				new ActionItem(new Text(0, textResource)) };
		optionsMenu = new Menu(optionsItems, MenuStyle.MAIN);
		// levelMenu must already exist, since the item takes the reference when it is built.
		MenuItem[] pauseItems = { new ActionItem(new Text(4, textResource), levelMenu, 28),
				new ActionItem(new Text(5, textResource), optionsMenu, 29),
				new ActionItem(new Text(6, textResource), infoMenu, 30),
				new ActionItem(new Text(7, textResource), hud, 31),
				new ActionItem(new Text(8, textResource), exitMenu) };
		pauseMenu = new Menu(pauseItems, MenuStyle.MAIN);
		pauseMenu.wrapAround = false;
		// Must come after pauseMenu is created, because the choice menu's last item points back to
		// it.
		rebuildLevelChoiceMenu();
		MenuItem[] confirmItems = { new ActionItem(new Text(1, textResource), pauseMenu, 25),
				new ActionItem(new Text(2, textResource), pauseMenu, 21) };
		confirmMenu = new Menu(confirmItems, MenuStyle.MAIN);
		confirmMenu.titleText = soundPromptText;
		// Startup chain: splashTransition leads to backdropTransition, which leads to the confirm
		// menu handler.
		backdropTransition = new Transition(456, new MenuHandler(confirmMenu), true);
		splashTransition = new Transition(21, backdropTransition, false);
		hud.menu = pauseMenu;
		levelSelectScene.menu = levelChoiceMenu;
		demoScene.menu = infoMenu;
		pauseMenu.setParent(null);
		new SceneManager();
		// Picked up by the next tick(), which starts it and re-enables rendering.
		SceneManager.pending = splashTransition;
		SoundManager.loadSound("/menu.mid", 1);
		SoundManager.loadSound("/birds.amr", 1);
		SoundManager.loadSound("/brook.amr", 1);
		SoundManager.loadSound("/canoninsert.amr", 1);
		SoundManager.loadSound("/hen.amr", 1);
		SoundManager.loadSound("/sheeepsingle.amr", 1);
		SoundManager.loadSound("/sheepmultiple.amr", 1);
		SoundManager.loadSound("/smash.amr", 1);
		SoundManager.loadSound("/traktor.amr", 1);
		SoundManager.loadSound("/trampoline.amr", 1);
		SoundManager.loadSound("/watercross.amr", 1);
		SoundManager.loadSound("/watersplash.amr", 1);
		SoundManager.loadSound("/smasher.amr", 1);
		SoundManager.loadSound("/wolf.amr", 1);
		SoundManager.loadSound("/mlask.amr", 1);
		fadeTimer = 0;
		fadeDone = true;
		// If loading fails, the fade tiles and spinner image stay null.
		try {
			fadeTileImage = SoundManager.loadImage(112);
			spinnerImage = SoundManager.loadImage(111);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Updates projection and stores new screen dimensions.
	 * Invoked by MIDP when the canvas changes size; rebuilds the 3D
	 * perspective with the fixed 80 degree field of view to match new dimensions.
	 *
	 * @param width new width in pixels
	 *
	 * @param height new height in pixels
	 */
	public final void sizeChanged(int width, int height) {
		camera.setPerspective(80.0F, (float) width / height, 20.0F, 6300.0F);

		screenWidth = width;
		screenHeight = height;
		updateProjection();
	}

	/**
	 * Refreshes the 3D camera perspective based on the current screen
	 * dimensions. Called whenever the canvas size changes or a new backdrop
	 * image is loaded, keeping the 80 degree field of view.
	 */
	private static void updateProjection() {
		// 80 degree vertical field of view, near 20, far 6300. For example, 240x320 gives an
		// aspect of 0.75.
		camera.setPerspective(80.0F, (float) screenWidth / screenHeight, 20.0F, 6300.0F);
	}

	/**
	 * Sets the background colour or image for 3D rendering. If an image index
	 * is supplied, loads it; otherwise uses a solid colour.
	 *
	 * @param color Solid colour to use when no image is specified
	 *
	 * @param imageIndex Image index to load as background
	 * (-1 if no image, use solid colour)
	 */
	public static void setBackdrop(int color, int imageIndex) {
		// -1 means no image; only the solid colour is used.
		if (imageIndex != -1) {
			applyBackdrop(color, SoundManager.loadImage(imageIndex));
		} else {
			applyBackdrop(color, null);
		}
	}

	/**
	 * Configures the background colour and optional image for 3D rendering.
	 *
	 * @param color Solid colour to use if {@code image} is null
	 *
	 * @param image Image to use as background, or null to use colour
	 */
	private static void applyBackdrop(int color, Image image) {
		if (image == null) {
			backdrop.setImage(null);
			backdrop.setColorClearEnable(true);
			backdrop.setColor(color);
		} else {
			try {
				backdrop.setColorClearEnable(true);
				// Any alpha in the source image is dropped.
				backdrop.setImage(new Image2D(Image2D.RGB, image));
				updateProjection();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void rebuildLevelMenu(int unlocked) {
		if (levelMenu != null) {
			levelMenu = null;
		}

		MenuItem[] items = new MenuItem[levelCount + 1];

		for (int level = 0; level < levelCount; ++level) {
			// Level numbers are shown 1-based, so level 0 reads " 1".
			String number = " " + (level + 1);
			Text label = Text.join(new Text(17, textResource), new Text(number, textResource));
			items[level] = new ActionItem(label, levelSelectScene, 41);
			if (level <= unlocked) {
				items[level].enabled = true;
			} else {
				items[level].enabled = false;
			}
		}

		items[levelCount] = new ActionItem(new Text(0, textResource));
		levelMenu = new Menu(items, MenuStyle.MAIN);
		// The pause menu's first item still holds the old menu, so it is re-pointed. It is null
		// while initGame runs.
		if (pauseMenu != null) {
			pauseMenu.items[0].target = levelMenu;
			pauseMenu.setParent(null);
		}

		levelMenu.wrapAround = true;
		levelMenu.titleText = chooseLevelText;
	}

	public static void rebuildLevelChoiceMenu() {
		if (levelChoiceMenu != null) {
			levelChoiceMenu = null;
		}

		MenuItem[] items;
		// Two items at or beyond the unlocked level or on the last level, otherwise three with
		// action 42 first. For example, 16 levels with currentLevel 15 gives two.
		if (LevelSelect.currentLevel >= SoundManager.unlockedLevel || LevelSelect.currentLevel >= levelCount - 1) {
			items = new MenuItem[2];
			items[0] = new ActionItem(new Text(21, textResource), levelSelectScene, 43);
			items[1] = new ActionItem(new Text(19, textResource), pauseMenu);
		} else {
			items = new MenuItem[3];
			items[0] = new ActionItem(new Text(20, textResource), levelSelectScene, 42);
			items[1] = new ActionItem(new Text(21, textResource), levelSelectScene, 43);
			items[2] = new ActionItem(new Text(19, textResource), pauseMenu);
		}

		levelChoiceMenu = new Menu(items, MenuStyle.MAIN);
		levelText = null;
		String number = ": " + (LevelSelect.currentLevel + 1);
		levelText = Text.join(new Text(36, textResource), new Text(number, textResource));
		if (levelSelectScene != null) {
			levelSelectScene.menu = levelChoiceMenu;
		}

		if (pauseMenu != null) {
			pauseMenu.setParent(null);
		}

		levelChoiceMenu.titleText = levelText;
		levelChoiceMenu.wrapAround = true;
	}

	public final void tick() {
		try {
			long now = System.currentTimeMillis();
			long elapsed = now - lastFrameTime;
			lastFrameTime = now;
			Graphics graphics = this.getGraphics();
			canvasWidth = this.getWidth();
			canvasHeight = this.getHeight();

			try {
				ticksRemaining += elapsed;
				// Capped at 198 ms, so a stall runs at most three 66 ms updates: 198 -> 132 -> 66
				// -> 0. A positive remainder runs an update at once, e.g. 10 ms runs one and
				// carries -56.
				ticksRemaining = Math.min(ticksRemaining, 198.0F);

				// Fixed 66 ms update steps
				while (ticksRemaining > 0.0F) {
					// The background scene is updated first unless it is the active one or
					// demoScene.
					if (runningLevel != null && SceneManager.current != runningLevel && SceneManager.current != demoScene) {
						runningLevel.update();
					}

					SceneManager.current.update();
					// fadeTimer moves one step toward 0 per update; on reaching 0, fadeDone is set
					// again.
					if (!fadeDone) {
						if (fadeTimer < 0) {
							++fadeTimer;
						}

						if (fadeTimer > 0) {
							--fadeTimer;
						}

						if (fadeTimer == 0) {
							fadeDone = true;
						}
					}

					// volumeBase moves 4 per update toward targetVolume, e.g. 100 to 0 takes 25
					// updates (1650 ms). Reaching 0 on the way down stops the sound and replays an
					// active effect at 100.
					if (SoundManager.targetVolume != SoundManager.volumeBase) {
						if (SoundManager.targetVolume - SoundManager.volumeBase > 0) {
							SoundManager.volumeBase += 4;
							if (SoundManager.volumeBase >= SoundManager.targetVolume) {
								SoundManager.volumeBase = SoundManager.targetVolume;
							}
						} else {
							SoundManager.volumeBase -= 4;
							if (SoundManager.volumeBase <= SoundManager.targetVolume) {
								SoundManager.volumeBase = SoundManager.targetVolume;
								if (SoundManager.volumeBase == 0) {
									SoundManager.stopCurrentSound();
									if (SoundManager.effectActive) {
										SoundManager.endEffect();
										SoundManager.playSound(SoundManager.currentEffect, 100);
									}
								}
							}
						}

						for (int index = 0; index < SoundManager.players.size(); ++index) {
							PlayerSlot slot = (PlayerSlot) SoundManager.players.elementAt(index);
							Player player = slot.player;
							// Level = volumeBase - (100 - slot volume), floored at 0; e.g. base 80
							// and slot 70 give 50.
							if (player != null && player.getState() == Player.STARTED) {
								VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
								volume.setLevel(Math.max(0, SoundManager.volumeBase - (100 - slot.volume)));
							}
						}
					}

					ticksRemaining -= 66.0F;
				}

				// Scene switch: pause, start the spinner (rendering off), unload, start the new
				// scene, stop the spinner (rendering on). lastFrameTime is then reset so the
				// loading time is not counted as elapsed.
				if (SceneManager.pending != null) {
					SceneManager scene = SceneManager.current;
					scene.pause();
					new SpinnerThread();
					if (scene.menu != null) {
						scene.menu.hide();
					}

					scene.unloadScene(-1);
					SceneManager.pending.start();
					SpinnerThread.stop();
					SceneManager.pending.inputBlocked = false;
					SceneManager.current = SceneManager.pending;
					SceneManager.pending = null;
					textResource.clearCache();
					lastFrameTime = System.currentTimeMillis();
				} else if (elapsed > 3000L) {
					pauseGame();
				}

				// running is false while the spinner thread owns the screen.
				if (running) {
					paint(graphics);
					graphics.setColor(0x80FF80);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

			if (!running) {
				return;
			}

			this.flushGraphics();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Pauses the current scene and the background scene, if any, stops the
	 * current sound and shows the pause banner.
	 */
	public static void pauseGame() {
		SceneManager.current.pause();

		if (runningLevel != null) {
			runningLevel.pause();
		}

		SoundManager.stopCurrentSound();
		// Makes paint() show the banner; the next key press only clears it.
		paused = true;
	}

	/**
	 * Redirects execution to the pauseGame() method.
	 */
	public final void hideNotify() {
		pauseGame();
	}

	public final void showNotify() {
	}

	public final void paint(Graphics graphics) {
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		Graphics3D g3d = Graphics3D.getInstance();
		g3d.bindTarget(graphics);

		try {
			if (runningLevel != null && SceneManager.current != runningLevel && SceneManager.current != demoScene) {
				runningLevel.prepare();
			}

			SceneManager.current.prepare();
			g3d.setCamera(camera, viewTransform);
			g3d.clear(backdrop);
			if (runningLevel != null && SceneManager.current != runningLevel && SceneManager.current != demoScene) {
				runningLevel.render(g3d, viewTransform);
			}

			SceneManager.current.render(g3d, viewTransform);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Released in finally, since binding an already bound Graphics3D throws
			// IllegalStateException on the next frame.
			g3d.releaseTarget();
		}

		// Drawn after the 3D target is released, so 2D overlays sit on top.
		SceneManager.current.paint2D(graphics, screenWidth, screenHeight);
		int width = screenWidth;
		int height = screenHeight;
		int step = fadeTimer / 3;
		// Fade: black while the step is above 4, then 22x22 tiles of the fade image
		if (step > 0) {
			if (step > 4) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, width, height);
			} else {
				// width/22+1 columns cover the remainder, e.g. 240 px gives 11 columns (242 px).
				for (int column = 0; column < width / 22 + 1; ++column) {
					int x = column * 22;

					for (int row = 0; row < height / 22 + 1; ++row) {
						graphics.drawRegion(fadeTileImage, (step - 1) * 22, 0, 22, 22, 0, x, row * 22, 0);
					}
				}
			}
		}

		if (paused) {
			// A 20 px band centred on the screen, with lines on both edges.
			int middle = screenHeight / 2;
			graphics.setColor(0xFFBB11);
			graphics.fillRect(0, middle - 10, screenWidth, 20);
			graphics.setColor(0);
			graphics.drawLine(0, middle - 10, screenWidth, middle - 10);
			graphics.drawLine(0, middle + 10, screenWidth, middle + 10);
			pausedText.draw(graphics, screenWidth / 2, screenHeight / 2, Text.ANCHOR_CENTER);
		}
	}

	protected final void keyPressed(int keyCode) {
		if (!running) {
			return;
		}

		int action = mapKey(keyCode);
		// The first key press after a pause only resumes and is not passed to the scene.
		if (paused) {
			paused = false;
			SceneManager.current.inputBlocked = false;
			if (runningLevel != null) {
				runningLevel.inputBlocked = false;
			}
			return;
		}

		SceneManager.current.handleKey(action);
	}

	protected final void keyReleased(int keyCode) {
		if (!running) {
			return;
		}

		int action = mapKey(keyCode);
		SceneManager.current.releaseKey(action);
	}

	/**
	 * Soft keys take precedence. Game actions UP->0, LEFT->2, RIGHT->3, DOWN->1, FIRE->4, anything
	 * else 7.
	 */
	private int mapKey(int keyCode) {
		if (keyCode == leftKey) {
			return 5;
		} else if (keyCode == rightKey) {
			return 6;
		} else {
			int action = 7;
			switch (this.getGameAction(keyCode)) {
				case UP:
					action = 0;
					break;
				case LEFT:
					action = 2;
					break;
				case RIGHT:
					action = 3;
					break;
				case DOWN:
					action = 1;
					break;
				case FIRE:
					action = 4;
			}

			return action;
		}
	}

	/**
	 * Called from both the spinner thread and the event thread.
	 */
	public static synchronized void setRunning(boolean value) {
		running = value;
	}

	/**
	 * Renders an animated loading spinner while {@code showLoading} is true.
	 * Draws the spinner image around the screen centre and a rotating hand
	 * with Graphics.drawLine, then presents the frame.
	 *
	 * @param angle Angle in degrees for hand rotation
	 */
	public final void drawSpinner(int angle) {
		if (showLoading) {
			Graphics g = this.getGraphics();
			int cx = this.getWidth() / 2;
			int cy = this.getHeight() / 2;

			g.drawImage(spinnerImage, cx - 13, cy - 19, 0);
			g.setColor(0);
			// The 8 px hand points up at 0 degrees and right at 90, turning clockwise.
			g.drawLine(cx, cy,
					(int) (cx + SoundManager.sinDegrees(angle) * 8.0F),
					(int) (cy + SoundManager.sinDegrees(angle - 90) * 8.0F));

			this.flushGraphics();
		}
	}

	/**
	 * Starts a fade in from black.
	 */
	public static void startFadeIn() {
		// Counted down one per 66 ms update: about 1 s, black for the first update.
		fadeTimer = 15;
		fadeDone = false;
	}
}
