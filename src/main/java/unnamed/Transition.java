package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ---------------------------------------------------------------------------
// Transition
// ---------------------------------------------------------------------------
/**
 * A fixed-duration transitional sequence bridging two non-gameplay scenes.
 */

public final class Transition
	extends SceneManager
{
	//-------------------------------------------------------------------------
	// Instance variables
	//-------------------------------------------------------------------------
	private SceneManager		next;
	private int			timer;
	private int			imageId;
	private int			duration;
	private boolean		useColor;
	private Image			image;
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	/**
	 * Initializes a fixed-duration transition.
	 *
	 * @param imageId id of the image being displayed.
	 * @param next scene to go to after the transition.
	 * @param useColor whether to show a backdrop instead of the image.
	 */

	public Transition( int imageId, SceneManager next, boolean useColor )
	{
		this.imageId= imageId;
		this.next= next;
		// The timer starts at 60, and update switches once it drops below 0. That is after 61
		// unpaused updates.
		this.duration= 60;
		this.useColor= useColor;
	}

	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	/**
	 * Sets the backdrop, loads the image if needed and starts the timer.
	 */

	public final boolean start()
	{
		// If loading fails, the error is swallowed and timer is left unchanged, so a fresh
		// transition switches on its first update. start always returns true.
		try
		{
			if ( useColor )
				MainCanvas.setBackdrop( 0x3b74dc, imageId );
			else
			{
				image= SoundManager.loadImage( imageId );
				MainCanvas.setBackdrop( 0xffffff, -1 );
			}

			timer= duration;
		}
		catch ( Exception e )
		{
		}

		return true;
	}

	/**
	 * Dereferences the loaded image and the next scene and sets the loading flag.
	 */

	public final boolean unloadScene( int imageId )
	{
		// The imageId argument is ignored.
		image= null;
		next= null;
		MainCanvas.showLoading= true;

		return true;
	}
	//-------------------------------------------------------------------------
	// Render methods
	//-------------------------------------------------------------------------
	/**
	 * Plots the image in the centre of the viewport.
	 */

	public final void paint2D( Graphics g, int w, int h )
	{
		if ( !useColor )
			g.drawImage( image, w / 2, h / 2, Graphics.VCENTER | Graphics.HCENTER );
	}

	/**
	 * Decrements the timer unless input is blocked.
	 */

	public final void update()
	{
		// While input is blocked, the timer does not move, so a skip takes effect only after
		// unblocking.
		if ( inputBlocked )
			return;

		--timer;

		// Once below 0, next is handed on for the canvas to start and swap in.
		if ( timer < 0 )
			SceneManager.pending= next;
	}

	/**
	 * Expires the timer so the next scene becomes current.
	 */

	public final void handleKey( int action )
	{
		// The key is ignored. The switch to next happens on the next unblocked update.
		timer= -1;
	}
}
