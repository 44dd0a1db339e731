package com.micazookmobile;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * Starts the game: shows the canvas, initialises it and runs the game loop.
 */
public final class MainMIDlet extends MIDlet implements Runnable {

	private static MainMIDlet instance;
	private static MainCanvas canvas;

	/**
	 * Only the first call sets the game up; a resume leaves the running loop as it is.
	 */
	protected void startApp() {
		if (canvas != null) {
			return;
		}
		instance = this;
		canvas = new MainCanvas(this);
		// Shown once initGame has made a scene, so that the first paint finds one.
		canvas.initGame(true);
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(this).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Game loop: the canvas runs its fixed-step updates and draws a frame on each tick.
	 */
	public void run() {
		while (true) {
			canvas.tick();
			try {
				Thread.sleep(20L);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}

	public static MainCanvas getCanvas() {
		return canvas;
	}

	public static void vibrate(int ms) {
		Display.getDisplay(instance).vibrate(ms);
	}
}
