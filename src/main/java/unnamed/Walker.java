/*
 * Moves a walker once per update. It saves its state into prev and classifies the ground from the
 * terrain height. It then sums forces from other walkers, the current tile, and its path or a
 * wandering heading, rescales the velocity to step, and moves. After moving it reacts to tile
 * flags and undoes or slides any move that ended in a blocked tile. The static scratch objects dv
 * and freeAround and the launch templates are shared by every Walker, so updates must run one at a
 * time. Outside code can pause, push or route a walker through setActive, pendingMove and path,
 * and trigger ends its life.
 */
package unnamed;

import java.util.Vector;

// ---------------------------------------------------------------------------
// Walker
// ---------------------------------------------------------------------------
/**
 * Independently moving entity.
 */

public class Walker
	extends Entity
	implements Updatable
{
	/**
	 * Serves below both as the smallest velocity length that gets rescaled and as the slack
	 * allowed under step.
	 */
	private static int			MIN_SPEED= GameConstants.clamp( GameConstants.ONE, GameConstants.ONE );
	/**
	 * Scales step into the strength of the wander push: strength = step * WANDER_SPEED >> SHIFT.
	 */
	private static int			WANDER_SPEED= GameConstants.clamp( 5 << GameConstants.SHIFT, 100 << GameConstants.SHIFT );
	/**
	 * Multiplication binds tighter than the shift, so this is 168 << SHIFT, the horizontal part of
	 * a launch.
	 */
	private static int			TRAMPOLINE_SPEED= 24 * 7 << GameConstants.SHIFT;
	/**
	 * A blocked move is undone only when the terrain height at the new position is below this.
	 */
	private static int			WALL_HEIGHT= GameConstants.clamp( Hud.TILE << GameConstants.SHIFT, 2 << GameConstants.SHIFT );
	private static int			TRAMPOLINE_LIFT= 145 << GameConstants.SHIFT;

	/**
	 * Its dot product with the unit direction of movement gives that direction's y component,
	 * which drives the heading.
	 */
	private static final Vec2		UNIT_Y= new Vec2( 0, GameConstants.ONE );

	/**
	 * Launch velocities for tile flags 0x10, 0x20, 4 and 8 in that order; each launch assigns a
	 * new Sprite built from one entry rather than the entry itself.
	 */
	private static final Sprite		trampolineVelocity[]= {
		new Sprite( 0, TRAMPOLINE_SPEED, TRAMPOLINE_LIFT ),
		new Sprite( 0, -TRAMPOLINE_SPEED, TRAMPOLINE_LIFT ),
		new Sprite( -TRAMPOLINE_SPEED, 0, TRAMPOLINE_LIFT ),
		new Sprite( TRAMPOLINE_SPEED, 0, TRAMPOLINE_LIFT )
	};

	/**
	 * Shared scratch grid for all walkers, valid only within one update. Rows are y+1, y, y-1 and
	 * columns are x-1, x, x+1; true means the tile is free.
	 */
	private static boolean			freeAround[][]= new boolean[ 3 ][ 3 ];

	/**
	 * Decremented on every update; an effect spawns only while it is positive and a multiple of 8,
	 * so at -1 and below nothing spawns.
	 */
	int					cooldown= -1;
	/**
	 * Scratch vector for the offset to the path target, shared by all walkers.
	 */
	private static Sprite			dv= new Sprite();
	/**
	 * When set, the walker steers towards path.getPos() and calls arrive once within
	 * Config.minDist.
	 */
	public Path				path= null;
	/**
	 * Smoothed value that follows heading, recomputed at the end of every update.
	 */
	public int				speed;
	int					heading= SoundManager.nextRandom( 20 ) - 10;
	/**
	 * Copy of this walker taken at the start of update and restored when a move must be undone.
	 */
	private Sprite				prev= new Sprite();
	/**
	 * Target velocity length and slide distance; subclasses set it.
	 */
	int					step;
	Sprite					velocity= new Sprite();
	/**
	 * When non-null, added to the velocity every update in place of neighbour, tile, path and
	 * wander forces.
	 */
	Sprite					pendingMove;
	/**
	 * Counts down between random heading turns in wander mode; both it and the restart length
	 * start random so walkers turn out of step.
	 */
	private int				pauseTimer= SoundManager.nextRandom( 100 );
	private int				pauseDuration= 10 + SoundManager.nextRandom( 20 );
	private boolean				alive= true;
	public boolean				active= true;
	public boolean				solid= true;

	//-------------------------------------------------------------------------
	// Interface methods
	//-------------------------------------------------------------------------
	/**
	 * Determines whether the object is in an active state, as opposed to
	 * being hidden or inoperative.
	 */

	public final boolean isActive()
	{
		return active;
	}

	public void setActive( boolean active )
	{
		this.active= active;
		pendingMove= null;
		// Dropping pendingMove and the velocity makes a walker start from rest whenever it is
		// switched on or off.
		velocity= new Sprite();
	}

	/**
	 * {@link #speed} of the {@code Walker}.
	 */

	public final int getSpeed()
	{
		// Returns the smoothed value computed at the end of update, not the velocity length.
		return speed;
	}
	//-------------------------------------------------------------------------
	// Lifetime methods
	//-------------------------------------------------------------------------
	/**
	 * Updates the dimensions and state of the object.
	 * @param entities other objects in the world
	 */

	public void update( Vector entities )
	{
		int				ground= 0;

		// An inactive walker keeps its position, velocity and prev untouched.
		if ( !active )
			return;

		// record starting state
		prev.copyFrom( this );

		// terrain height at the current position, lowered while flag bit 1 is set
		{
			int	w= ( int )Hud.heightAt( getPosition() ) <<
					GameConstants.SHIFT;
			boolean	wet= ( Hud.input.bits & 1 ) != 0;

			if ( wet )
			{
				// While the flag is set, a sound plays on roughly one update in a hundred, its
				// volume scaled by distance to Hud.pos.
				if ( SoundManager.nextRandom( 100 ) == 7 )
				{
					SoundManager.adjustVolumeByDistance( 2,
						getPosition(),
						Hud.pos,
						Config.hearingRange );
				}
			}

			// Example: a terrain height of w with the flag set counts as w - waterDepth / 2, which
			// can push it below 0.
			int	height= w + ( wet ? -Terrain.waterDepth / 2 : 0 );

			// The only results are 1, Hud.DRY_GROUND or 16, so the case 2, 7 and 9 labels below can
			// only match through Hud.DRY_GROUND. 16 disables steering.
			ground= ( height < Config.stepHeight ?
					( wet ? 1 : Hud.DRY_GROUND ) : 16 );

			// Below zero the walker is raised by the depth and its vertical velocity becomes the
			// absolute value of the scaled old one, so it never points down; otherwise gravity is
			// added.
			if ( height < 0 )
			{
				z-= height;
				velocity.z= Math.abs( ( int )( ( ( long )velocity.z << GameConstants.SHIFT ) /
					GameConstants.BOUNCE_DIV ) );
			}
			else
			{
				velocity.add( 0, 0, Entity.GRAVITY );
			}
		}

		// Cases 2 and 7 match only when Hud.DRY_GROUND is 2 or 7; they trigger cause 0 and set
		// ground to 16 so no steering follows. Every ground other than 16 goes to default, which
		// resets velocity with setPos(0, 0) before this update's forces are summed.
		switch ( ground )
		{
			case 2:
			case 7:
				ground= 16;

				trigger( 0 );

				// intentional fall-through
			case 16:
				break;
			default:
				velocity.setPos( 0, 0 );

				break;
		}

		if ( ground != 16 )
		{
			if ( pendingMove == null )
			{
				int				dir;

				// Cleared before the neighbour loop; the path and wander forces are added only
				// while it stays false.
				searching= false;

				// A coin flip picks forward or backward order over the entity list each update.
				if ( SoundManager.nextRandom( 2 ) == 0 )
				{
					for ( int i= 0; i < entities.size(); ++i )
					{
						Object		o= entities.elementAt( i );

						if ( o instanceof Walker )
						{
							Walker		e= ( Walker )o;

							if ( e != this )
								accelerate( steering( e ) );
						}
					}
				}
				else
				{
					for ( int i= entities.size() - 1; i >= 0; --i )
					{
						Object		o= entities.elementAt( i );

						if ( o instanceof Walker )
						{
							Walker		e= ( Walker )o;

							if ( e != this )
								accelerate( steering( e ) );
						}
					}
				}

				if ( ground != 16 )
				{
					// push by the current tile's offsets
					try
					{
						// Any exception from the tile lookup or the push is ignored, leaving the
						// velocity as it was.
						Tile		tile= Hud.tileAt(
										x >> GameConstants.SHIFT,
										y >> GameConstants.SHIFT );
						accelerate( tile.dx, tile.dy );
					}
					catch ( Exception e )
					{
					}
				}

				if ( !searching )
				{
					if ( path != null )
					{
						dv.copyFrom( path.getPos() );
						dv.subtract( this );

						// dir first holds the distance to the path target, then ONE << SHIFT
						// divided by that distance.
						dir= dv.length();

						if ( dir > Config.minDist )
						{
							dir= ( int )( ( ( long )GameConstants.ONE << GameConstants.SHIFT ) / dir );
							// dv is multiplied by dir and by step, shifting each product back down
							// by SHIFT, so the push points at the target.
							accelerate( ( int )( dv.x * ( ( long )dir * step >> GameConstants.SHIFT ) >> GameConstants.SHIFT ),
								( int )( dv.y * ( ( long )dir * step >> GameConstants.SHIFT ) >> GameConstants.SHIFT ) );
						}
						else
							path.arrive();
					}
					else
					{
						// Wander mode. Once the timer goes below zero, the heading turns by a
						// random amount and the timer restarts at pauseDuration. Otherwise the
						// walker pushes along the heading with strength step * WANDER_SPEED >> SHIFT.
						if ( pauseTimer-- < 0 )
						{
							// The turn is a random whole amount shifted into fixed point, and the
							// timer restarts so the next turn waits pauseDuration updates.
							heading+= ( SoundManager.nextRandom( 360 ) - 180 ) << GameConstants.SHIFT;
							pauseTimer= pauseDuration;
						}
						else
						{
							dir= ( int )( ( ( long )step * WANDER_SPEED ) >> GameConstants.SHIFT );

							// The push is -cos(-heading) and -sin(-heading) scaled by dir, each
							// product shifted down by SHIFT.
							accelerate( new Sprite(
								( int )( ( ( long )-
								SoundManager.cosFixed(
									-heading ) * dir ) >> GameConstants.SHIFT ),
								( int )( ( ( long )-
								SoundManager.sinFixed(
									-heading ) * dir ) >> GameConstants.SHIFT ) ) );
						}
					}
				}
			}
			else
			{
				accelerate( pendingMove );
				// Resetting the timer keeps a wander turn from firing right after a pending move
				// ends.
				pauseTimer= pauseDuration;
			}
		}

		switch ( ground )
		{
			// Matches only through Hud.DRY_GROUND; it plays a random sound and then falls into the
			// normal rescaling.
			case 9:
				if ( SoundManager.nextRandom( 20 ) == 7 )
					SoundManager.adjustVolumeByDistance( 10, getPosition(), Hud.pos, Config.hearingRange );

				// intentional fall-through
			default:
			{
				int		dir= velocity.length();

				// Velocities of MIN_SPEED or less, or shorter than step - MIN_SPEED, are left as
				// they are.
				if ( dir > MIN_SPEED &&
					dir >= step - MIN_SPEED )
				{
					dir= ( int )( ( ( long )GameConstants.ONE << GameConstants.SHIFT ) / dir );

					// v is the velocity divided by its length, that is, the direction of movement.
					Vec2		v= new Vec2( ( int )( ( ( long )velocity.x * dir ) >> GameConstants.SHIFT ),
						( int )( ( ( long )velocity.y *
						dir ) >> GameConstants.SHIFT ) );
					int		scale;

					// turn the heading towards the direction of movement
					if ( v.x > 0 )
					{
						// (dot + ONE) is smallest when moving along -y and largest along +y; its
						// sign flips when v.x <= 0, so left and right movement land on opposite
						// sides of FACE_DOWN.
						scale= ( int )( ( ( long )( Vec2.dot( v, UNIT_Y ) +
						GameConstants.ONE ) * GameConstants.FACE_UP ) >>
						GameConstants.SHIFT );
					}
					else
					{
						scale= ( int )( ( ( long )-( Vec2.dot( v, UNIT_Y ) +
						GameConstants.ONE ) * GameConstants.FACE_UP ) >>
						GameConstants.SHIFT );
					}
					heading= scale + GameConstants.FACE_DOWN;

					// The horizontal velocity is rescaled to step along the same direction.
					velocity.setPos( ( int )( ( ( long )v.x * step ) >> GameConstants.SHIFT ),
									( int )( ( ( long )v.y * step ) >> GameConstants.SHIFT ) );
				}

				break;
			}
			// No rescaling happens on ground 16.
			case 16:
				break;
		}

		push( velocity );

		{
			// Flags are read from the tile at the position after the move.
			Tile	tile= Hud.tileAt(
						x >> GameConstants.SHIFT,
						y >> GameConstants.SHIFT );
			short	flags= tile.flags;
			int	type= kind;

			// ----------------------------------------------------------------------
			// Trigger on tiles carrying flag 2
			// ----------------------------------------------------------------------
			if ( ( flags &
				2 ) != 0 &&
				( type == 2 ||
				type == 4 ||
				type == 1 ||
				type == 8 ) )
			{
				trigger( 1 );
			}

			// ----------------------------------------------------------------------
			// Snap to the tile centre and turn away on directional tiles
			// ----------------------------------------------------------------------
			if ( ( ( flags &
				0x10 ) != 0 || ( flags &
				0x20 ) != 0 || ( flags &
				4 ) != 0 || ( flags &
				8 ) != 0 ) && ground != 16 && ( type == 2 ||
				type == 4 ||
				type == 1 ||
				type == 8 ) )
			{
				// Snaps to the centre of the tile on a grid centred on the origin. Example, if
				// TILE were 16 with 5 columns: column 0 gives 0 - 32 + 8 = -24 and column 4 gives
				// 64 - 32 + 8 = 40.
				setPos( ( ( Hud.tileX(
						x >> GameConstants.SHIFT ) *
						Hud.TILE -
						( ( Hud.tiles[ 0 ].length - 1 ) *
						Hud.TILE ) / 2 ) +
						( Hud.TILE / 2 ) ) <<
						GameConstants.SHIFT,
						( ( ( Hud.tileY(
						y >> GameConstants.SHIFT ) *
						Hud.TILE -
						( ( Hud.tiles.length - 1 ) *
						Hud.TILE ) / 2 ) +
						( Hud.TILE / 2 ) ) <<
						GameConstants.SHIFT ) );

				// The flags are checked in order 0x10, 0x20, 4, 8, so the first one set wins and
				// the whole velocity is replaced by that launch.
				if ( ( flags & 0x10 ) != 0 )
				{
					heading= GameConstants.FACE_UP;
					velocity= new Sprite( trampolineVelocity[ 0 ] );
				}
				else
				{
					if ( ( flags & 0x20 ) != 0 )
					{
						heading= GameConstants.FACE_DOWN;
						velocity= new Sprite( trampolineVelocity[ 1 ] );
					}
					else
					{
						if ( ( flags & 4 ) != 0 )
						{
							heading= GameConstants.FACE_LEFT;
							velocity= new Sprite( trampolineVelocity[ 2 ] );
						}
						else
						{
							if ( ( flags & 8 ) != 0 )
							{
								heading= GameConstants.FACE_RIGHT;
								velocity= new Sprite( trampolineVelocity[ 3 ] );
							}
						}
					}
				}


				// Kind 1 must be a Sheep instance, otherwise this cast throws.
				if ( type == 1 )
					( ( Sheep )this ).anim.setAnim( 3 );

				// Plays sound 9 on every launch.
				SoundManager.adjustVolumeByDistance( 9, getPosition(),
					Hud.pos, Config.hearingRange );
			}
		}

		// ----------------------------------------------------------------------
		// Undo the move if the entity ran into a blocked tile
		// ----------------------------------------------------------------------
		{
			float cx= x >> GameConstants.SHIFT;
			float cy= y >> GameConstants.SHIFT;

			float px= prev.x >> GameConstants.SHIFT;
			float py= prev.y >> GameConstants.SHIFT;

			int	r, c;
			int	type= kind;
			boolean	blocked= false;

			// The column and row are clamped to the grid minus its last row and column, so this
			// check and the diagonal check below stay in bounds.
			c= Math.max( 0, Math.min( Hud.tiles[ 0 ].length - 2,
				( int )( ( cx + Hud.offsetX ) * Hud.scale ) ) );
			r= Math.max( 0, Math.min( Hud.tiles.length - 2,
				( int )( ( cy + Hud.offsetY ) * Hud.scale ) ) );

			blocked= Hud.tiles[ r ][ c ].isBlocked();

			if ( !blocked )
			{
				int column, row;
				column = Math.max( 0, Math.min( Hud.tiles[ 0 ].length - 2, ( int )( ( px + Hud.offsetX ) * Hud.scale ) ) );
				row = Math.max( 0, Math.min( Hud.tiles.length - 2, ( int )( ( py + Hud.offsetY ) * Hud.scale ) ) );

				// a diagonal step is blocked only if both side tiles are
				if ( column != c && row != r )
				{
					blocked= Hud.tiles[ row ][ c ].isBlocked() &&
										Hud.tiles[ r ][ column ].isBlocked();
				}
			}

			// Kind 1024 is never held back by blocked tiles.
			if ( blocked && type != 1024 )
			{
				int blockedHeight= ( int )Hud.heightAt( getPosition() ) << GameConstants.SHIFT;

				// The move is undone only when the height here is below WALL_HEIGHT.
				if ( blockedHeight < WALL_HEIGHT )
				{
					// Restores the state captured at the start of update; the fall stops with it, so a
					// walker held against a wall gathers no fall speed.
					copyFrom( prev );
					velocity.z= 0;

					Tile		tile= Hud.tileAt(
									x >> GameConstants.SHIFT,
									y >> GameConstants.SHIFT );

					// If the restored position is itself in a blocked tile, the walker is
					// triggered with cause 4, which only marks it dead.
					if ( tile.isBlocked() )
					{
						trigger( 4 );
					}
					else
					{
						boolean[][]		v= freeAround;

						cx= x >> GameConstants.SHIFT;
						cy= y >> GameConstants.SHIFT;

						// Computed without clamping from the restored position, so each neighbour
						// index is one step from that cell.
						final int		column= ( int )( ( cx +
							Hud.offsetX ) * Hud.scale );
						final int		row= ( int )( ( cy +
							Hud.offsetY ) * Hud.scale );

						v[ 0 ][ 0 ]	= !Hud.tiles[ row + 1 ][ column - 1 ].isBlocked();
						v[ 0 ][ 1 ]	= !Hud.tiles[ row + 1 ][ column ].isBlocked();
						v[ 0 ][ 2 ]	= !Hud.tiles[ row + 1 ][ column + 1 ].isBlocked();
						v[ 1 ][ 0 ]	= !Hud.tiles[ row ][ column - 1 ].isBlocked();
						v[ 1 ][ 1 ]	= !Hud.tiles[ row ][ column ].isBlocked();
						v[ 1 ][ 2 ]	= !Hud.tiles[ row ][ column + 1 ].isBlocked();
						v[ 2 ][ 0 ]	= !Hud.tiles[ row - 1 ][ column - 1 ].isBlocked();
						v[ 2 ][ 1 ]	= !Hud.tiles[ row - 1 ][ column ].isBlocked();
						v[ 2 ][ 2 ]	= !Hud.tiles[ row - 1 ][ column + 1 ].isBlocked();

						// slide along free neighbouring tiles
						boolean	alongX= false;
						boolean	alongY= false;

						// Both flags are taken before either pass. The y pass reads the velocity
						// again, so a full stop in the x pass leaves it nothing to do.
						if ( velocity.x != 0 )
							alongX= true;

						if ( velocity.y != 0 )
							alongY= true;

						if ( alongX )
						{
							if ( velocity.x < 0 )
							{
								// When moving left into a blocked tile, the walker moves step
								// along y in the direction of its y velocity if that tile is free,
								// otherwise it stops.
								if ( !freeAround[ 1 ][ 0 ] )
								{
									if ( velocity.y < 0 )
									{
										if ( freeAround[ 2 ][ 1 ] )
										{
											add( 0, -step, 0 );
										}
										else
										{
											velocity.setVelocity( 0, 0, 0 );
										}
									}
									else
									{
										if ( velocity.y > 0 )
										{
											if ( freeAround[ 0 ][ 1 ] )
											{
												add( 0, step, 0 );
											}
											else
											{
												velocity.setVelocity( 0,
														0,
														0 );
											}
										}
										else
										{
											// With no y velocity, +y (row y+1) is tried before -y.
											if ( freeAround[ 0 ][ 1 ] )
												add( 0, step, 0 );
											else
												if ( freeAround[ 2 ][ 1 ] )
													add( 0, -step, 0 );
												else
													velocity.setVelocity( 0, 0, 0 );
										}
									}
								}
							}
							else
							{
								if ( velocity.x > 0 && !freeAround[ 1 ][ 2 ] )
								{
									if ( velocity.y < 0 )
									{
										if ( freeAround[ 2 ][ 1 ] )
											add( 0, -step, 0 );
										else
											velocity.setVelocity( 0, 0, 0 );
									}
									else
									{
										if ( velocity.y > 0 )
										{
											if ( freeAround[ 0 ][ 1 ] )
												add( 0, step, 0 );
											else
												velocity.setVelocity( 0, 0, 0 );
										}
										else
										{
											// Moving right with no y velocity tries -y first, the
											// opposite order to moving left.
											if ( freeAround[ 2 ][ 1 ] )
												add( 0, -step, 0 );
											else
												if ( freeAround[ 0 ][ 1 ] )
													add( 0, step, 0 );
												else
													velocity.setVelocity( 0, 0, 0 );
										}
									}
								}
							}
						}

						{
							if ( alongY )
							{
								if ( velocity.y < 0 )
								{
									// The same rule with the axes swapped: a blocked tile ahead in
									// y becomes a step along x towards a free side tile.
									if ( !freeAround[ 2 ][ 1 ] )
									{
										if ( velocity.x < 0 )
										{
											if ( freeAround[ 1 ][ 0 ] )
												add( -step, 0, 0 );
											else
												velocity.setVelocity( 0, 0, 0 );
										}
										else
										{
											if ( velocity.x > 0 )
											{
												if ( freeAround[ 1 ][ 2 ] )
													add( step, 0, 0 );
												else
													velocity.setVelocity( 0, 0, 0 );
											}
											else
											{
												// Moving towards -y with no x velocity tries -x
												// first; moving towards +y tries +x first.
												if ( freeAround[ 1 ][ 0 ] )
													add( -step, 0, 0 );
												else
													if ( freeAround[ 1 ][ 2 ] )
														add( step, 0, 0 );
													else
														velocity.setVelocity( 0, 0, 0 );
											}
										}
									}
								}
								else
								{
									if ( velocity.y > 0 )
									{
										if ( !freeAround[ 0 ][ 1 ] )
										{
											if ( velocity.x < 0 )
											{
												if ( freeAround[ 1 ][ 0 ] )
													add( -step, 0, 0 );
												else
													velocity.setVelocity( 0, 0, 0 );
											}
											else
											{
												if ( velocity.x > 0 )
												{
													if ( freeAround[ 1 ][ 2 ] )
														add( step, 0, 0 );
													else
														velocity.setVelocity( 0, 0, 0 );
												}
												else
												{
													if ( freeAround[ 1 ][ 2 ] )
														add( step, 0, 0 );
													else
														if ( freeAround[ 1 ][ 0 ] )
															add( -step, 0, 0 );
														else
															velocity.setVelocity( 0, 0, 0 );
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		--cooldown;

		// Example: from cooldown 17, effects spawn at 16 and 8, then stop once it reaches 0.
		if ( cooldown > 0 && cooldown % 8 == 0 )
			Effects.spawnEffect( 0, getPosition() );

		// Blends the damped previous speed with heading: ((speed * DAMPING >> SHIFT) + heading) <<
		// SHIFT, divided by DAMP_DIV.
		speed= ( int )( ( ( ( ( ( long )speed * ( long )
					GameConstants.DAMPING ) >> GameConstants.SHIFT ) +
					heading ) << GameConstants.SHIFT )
					/ GameConstants.DAMP_DIV );
	}
	//-------------------------------------------------------------------------
	// Actions
	//-------------------------------------------------------------------------
	/**
	 * Stops the mob's movement.
	 */

	public final void stop()
	{
		// All three components are cleared, including the vertical one.
		velocity.setVelocity( 0, 0, 0 );
	}

	/**
	 * Adds the given offsets to the mob's velocity.
	 */

	private void accelerate( int dx, int dy )
	{
		velocity.add( dx, dy );
	}

	/**
	 * Adds the horizontal components of the provided {@code Sprite} to the
	 * mob's velocity.
	 */

	private void accelerate( Sprite a )
	{
		// The z component of a is ignored, so pushes never change vertical speed.
		Sprite		v= velocity;

		v.x+= a.x;
		v.y+= a.y;
	}
	//-------------------------------------------------------------------------
	// Property methods
	//-------------------------------------------------------------------------
	/**
	 * {@code false} once the {@code Walker} has been triggered.
	 */

	public final boolean isAlive()
	{
		return alive;
	}
	//-------------------------------------------------------------------------
	// Hooks
	//-------------------------------------------------------------------------
	/**
	 * Marks the mob as no longer alive and plays a sound depending on the
	 * cause; cause 0 also lifts the mob and spawns an effect.
	 */

	public void trigger( int cause )
	{
		// Every cause ends the walker's life, even causes with no sound below.
		alive= false;

		if ( cause == 0 )
		{
			// Cause 0 sets the height relative to the terrain: it subtracts the ground height and
			// adds 100 whole units before the effect spawns.
			z-= ( int )Hud.heightAt( getPosition() ) << GameConstants.SHIFT;
			z+= 100 << GameConstants.SHIFT;

			Effects.spawnEffect( 1, getPosition() );
		}

		// Cause 0 plays sound 11, 1 plays 7, 2 plays 14, and any other cause plays nothing.
		switch ( cause )
		{
			case 0:
				SoundManager.adjustVolumeByDistance( 11, getPosition(),
					Hud.pos, Config.hearingRange );

				return;
			case 1:
				SoundManager.adjustVolumeByDistance( 7, getPosition(),
					Hud.pos, Config.hearingRange );
				return;
			case 2:
				SoundManager.adjustVolumeByDistance( 14, getPosition(),
					Hud.pos, Config.hearingRange );
				break;
			default:

				break;
		}

	}
}
