package unnamed;

import java.util.Vector;

public final class AngelSprite extends Sprite implements Updatable {

	private static final int RISE_SPEED = 7 << GameConstants.SHIFT;  // upward movement per update
	private static final int TURN_SPEED = -(2 << GameConstants.SHIFT);

	private int kind = 16;
	private boolean alive = true;
	/**
	 * Random start heading of 0..359 degrees in fixed point.
	 */
	private int heading = SoundManager.nextRandom(360) << GameConstants.SHIFT;
	private int timer = 300;
	private boolean flapping = false;
	public ChrModel model = new ChrModel();

	/**
	 * Initialises and loads the angel model.
	 */
	public AngelSprite() {
		try {
			this.model.load("/angel.chr");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.model.setSequence(0);
	}

	/**
	 * Creates an angel sprite above the position of the given sprite.
	 *
	 * @param kind Kind of the angel
	 * @param source Sprite whose position places the angel
	 */
	public AngelSprite(int kind, Sprite source) {
		this();
		this.kind = kind;
		// Placed 300 below the source on z.
		this.copyFrom(source);
		this.add(0, 0, -300);
	}

	/**
	 * Returns whether the angel is still active.
	 */
	public final boolean isAlive() {
		return this.alive;
	}

	/**
	 * Moves the angel up and, after the first updates, flaps and turns it;
	 * it stops being alive when the timer runs out.
	 */
	public final void update(Vector list) {
		this.add(0, 0, RISE_SPEED);
		// Post-decrement: starting at 300, alive turns false on the 302nd call. The angel keeps
		// moving even after that.
		if (this.timer-- < 0) {
			this.alive = false;
		} else {
			// From the 16th update on, it flaps and the heading changes by TURN_SPEED each update.
			if (this.timer < 285) {
				this.flapping = true;
				this.model.setAction(66);
				this.heading += TURN_SPEED;
			}
		}
	}

	public final int getKind() {
		return this.kind;
	}

	public final boolean isFlapping() {
		return this.flapping;
	}

	public final int getHeading() {
		return this.heading;
	}
}
