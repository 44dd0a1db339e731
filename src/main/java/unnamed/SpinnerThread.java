package unnamed;

import com.micazookmobile.MainMIDlet;

/**
 * Background thread that advances the loading spinner every 200 ms.
 */
public final class SpinnerThread implements Runnable {

	private static volatile Thread thread;
	private static int angle;

	/**
	 * Starts a new spinner thread and disables canvas rendering.
	 */
	public SpinnerThread() {
		thread = new Thread(this);
		MainCanvas.setRunning(false);
		thread.start();
	}

	/**
	 * Main thread loop that updates the spinner angle and draws it.
	 */
	public final void run() {
		// Loops until stop() clears thread. The check runs only every 200 ms, so one more draw can
		// follow stop().
		while (thread != null) {
			try {
				Thread.sleep(200L);
				// 30 degrees per 200 ms gives one turn in 12 ticks (2.4 s).
				angle = (angle + 30) % 360;
				MainMIDlet.getCanvas().drawSpinner(angle);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stops the spinner thread and re-enables canvas rendering.
	 */
	public static void stop() {
		MainCanvas.setRunning(true);
		thread = null;
		System.gc();
	}
}
