/*
 * Moves a fighter along a side-scrolling floor and resolves its melee attacks. Each update
 * integrates velocity with gravity, snaps to groundLevel and repositions the collision and hit
 * rectangles. It then keeps the agent inside its current sector unless an open door lets it pass
 * into another. Non-idle visual states time out back to Idle against timeSinceHit and stateDelay.
 * Punch and kick build a letter string that ComboList maps to a ComboState, which is entered
 * against every agent under the hit sensor. Subclasses react through the blocked, newSector and
 * interrupt hooks, which do nothing here.
 */
package com.alrovel.tor.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.combo.ComboList;
import com.alrovel.tor.combo.ComboState;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.map.Door;
import com.alrovel.tor.map.Knife;
import com.alrovel.tor.sfx.SoundLibrary;

public class Agent {

	static public enum AgentState {
		Walking, Idle, Hit, Attacking
	}

	static public enum VisualState {
		Walking, Idle, PunchHighLeft, PunchHighRight, PunchMiddleLeft, 
		PunchMiddleRight, KickBottom, KickMiddle, KickHigh,
		HitHigh, HitMiddle, HitBottom, DieHigh, DieMiddle, DieBottom 
	}
	
	public static int LEFT = 0;
	public static int RIGHT = 1;
	
	/**
	 * Maximum health; currentHealth is the live value, and Player clamps pickups to this cap.
	 */
	public int health = 8;
	public int currentHealth = 1;
	public float stateTime;
	public Vector2 position = new Vector2();
	public Vector2 oldPosition = new Vector2();
	public Vector2 velocity = new Vector2();
	public Vector2 speed = new Vector2(10, 0);
	public Vector2 friction = new Vector2(30, 40);
	public VisualState visualState;
	public AgentState agentState;
	public int direction;

	public String combo = "";
	/**
	 * Seconds since this agent last attacked or was hit; it gates minHitDelay, ends timed visual
	 * states and expires the combo after maxHitDelay.
	 */
	public float timeSinceHit;
	public float minHitDelay;
	public float maxHitDelay = 2000;
	public float stateDelay;
	public float groundLevel = 17f;
	public boolean cantInteract = false;
	public Array<Agent> currentTargets = new Array<Agent>();
	
	/**
	 * The body box sits one unit right of position. The two-unit hitSensor is shifted so that it
	 * reaches one unit past the body on the facing side.
	 */
	public Rectangle collisionRectangle = new Rectangle(0, 0, 1, 3);
	public Rectangle hitSensor = new Rectangle(0, 0, 2, 3);
	public Rectangle currentSector;
	
	public Agent () {
	}

	public void update(float delta) {
		stateTime += delta;
		timeSinceHit += delta;
		// With friction.y at 40 and a 0.016 s frame, velocity.y drops by 0.64 per frame and
		// reaches the -30 cap after 0.75 s of falling from rest.
		velocity.y -= friction.y * delta;
		if (velocity.y < -30) velocity.y = -30;
		
		// Saved so that a blocked horizontal step can be undone below.
		oldPosition.set(position);

		position.x += velocity.x * delta;
		position.y += velocity.y * delta;

		if (position.y < groundLevel) {
			position.y = groundLevel;
		}
		
		if (direction == LEFT) {
			hitSensor.x = position.x;
			hitSensor.y = position.y;
		} else {
			hitSensor.x = position.x + 1;
			hitSensor.y = position.y;			
		}
		collisionRectangle.x = position.x + 1;
		collisionRectangle.y = position.y;
		
		// check doors
		if (currentSector != null && 
				(collisionRectangle.x < currentSector.x || 
				collisionRectangle.x > currentSector.x + currentSector.width - 1)) {
			// Reached only when the body box has left the sector bounds; for a sector at x 10 with
			// width 20, that means x below 10 or above 29. With no door or a closed one, the x
			// step is reverted and blocked() is called. An open door moves the agent into the
			// sector under its hit sensor.
			Door door = Game.world.getDoorInArea(collisionRectangle);
			if (door != null && !door.opened) {
				position.x = oldPosition.x;
				blocked();
			} else if (door == null) {
				position.x = oldPosition.x;
				blocked();
			} else if (door != null &&door.opened) {			
				Rectangle sector = Game.world.getSectorInArea(hitSensor, -1);
				if (sector != currentSector) {
					newSector(currentSector, sector);					
					currentSector = sector;
				}
			}
		}

		// Attack, hit and die poses last until timeSinceHit passes stateDelay. Meanwhile knockback
		// speed decays by friction.x toward zero without changing sign, so a push of 20 stops
		// after about 0.67 s.
		if (visualState != VisualState.Idle &&
			visualState != VisualState.Walking) {
			if (timeSinceHit > stateDelay) {
				this.setVisualState(VisualState.Idle);
				velocity.x = 0;
			}

			if (velocity.x > 0) {
				velocity.x -= friction.x * delta;
				if (velocity.x < 0) velocity.x = 0;
			} else if (velocity.x < 0) {
				velocity.x += friction.x * delta;
				if (velocity.x > 0) velocity.x = 0;
			}
		}

		if (timeSinceHit > maxHitDelay) {
			resetCombo();
		}
	}
	
	public void blocked() {		
	}
		
	public void newSector(Rectangle oldSector, Rectangle newSector) {
	}

	/**
	 * Places the rectangles exactly as update does, for callers that move position directly.
	 */
	public void updateAreas() {
		if (direction == LEFT) {
			hitSensor.x = position.x;
			hitSensor.y = position.y;
		} else {
			hitSensor.x = position.x + 1;
			hitSensor.y = position.y;			
		}
		collisionRectangle.x = position.x + 1;
		collisionRectangle.y = position.y;
	}
	
	/**
	 * Restores the combo string and both hit delays to their starting values.
	 */
	private void resetCombo() {
		combo = "";
		minHitDelay = 0;
		maxHitDelay = 2000;
		Gdx.app.log("Combo", "reset.");
	}

	/**
	 * stateTime restarts only on a real change, so repeated calls keep an animation running. Any
	 * of the three Die poses plays the death sound at a random pitch between 0.5 and 2.
	 */
	public void setVisualState(VisualState state) {
		if (visualState != state) {
			visualState = state;
			stateTime = 0f;
			if (state == VisualState.DieBottom ||
				state == VisualState.DieMiddle ||
				state == VisualState.DieHigh) {
				SoundLibrary.die.play(1f, MathUtils.random(0.5f, 2f), 0f);
			}
		}
	}
	
	public void walkLeft() {
		setVisualState(VisualState.Walking);
		velocity.x = -speed.x;
		direction = LEFT;
	}

	public void walkRight() {
		setVisualState(VisualState.Walking);
		velocity.x = speed.x;	
		direction = RIGHT;
	}

	public void idle() {
		setVisualState(VisualState.Idle);
		velocity.x = 0;		
	}

	/**
	 * Does nothing until timeSinceHit exceeds minHitDelay. If ComboList has no state for the
	 * extended string, the chain restarts from "P" alone. The state is entered once per target, or
	 * once with null when nothing is in range. Resetting timeSinceHit afterwards restarts both the
	 * delay gate and the combo timeout.
	 */
	public void punch() {
		velocity.x = 0;
		if (timeSinceHit > minHitDelay) {			
			SoundLibrary.hit[MathUtils.random(0)].play(1f, MathUtils.random(0.7f, 1.2f), 0f);
			currentTargets.clear();
			currentTargets.addAll(Game.world.getAgentsInArea(hitSensor, false));
			
			combo = combo + "P";
			ComboState state = ComboList.instance.getComboState(combo);
			if (state != null) {
				if (currentTargets.size > 0) {				
					for (int i = 0; i < currentTargets.size; i++) {
						Agent agent = currentTargets.get(i);
						state.enter(this, agent);
					}
				} else {
					state.enter(this, null);
				}
			} else {
				combo = "P";
				state = ComboList.instance.getComboState(combo);
				if (currentTargets.size > 0) {				
					for (int i = 0; i < currentTargets.size; i++) {
						Agent agent = currentTargets.get(i);
						state.enter(this, agent);
					}
				} else {
					state.enter(this, null);
				}				
			}
			
			timeSinceHit = 0;
		}
	}

	/**
	 * Follows the same flow as punch but appends "K"; for example, "PP" becomes "PPK", or just "K"
	 * if ComboList has no entry for "PPK".
	 */
	public void kick() {
		velocity.x = 0;
		if (timeSinceHit > minHitDelay) {
			SoundLibrary.hit[MathUtils.random(0)].play(1f, MathUtils.random(0.7f, 1.2f), 0f);
			currentTargets.clear();
			currentTargets.addAll(Game.world.getAgentsInArea(hitSensor, false));
			
			combo = combo + "K";
			ComboState state = ComboList.instance.getComboState(combo);
			if (state != null) {
				if (currentTargets.size > 0) {				
					for (int i = 0; i < currentTargets.size; i++) {
						Agent agent = currentTargets.get(i);
						state.enter(this, agent);
					}
				} else {
					state.enter(this, null);
				}
			} else {
				combo = "K";
				state = ComboList.instance.getComboState(combo);
				if (currentTargets.size > 0) {				
					for (int i = 0; i < currentTargets.size; i++) {
						Agent agent = currentTargets.get(i);
						state.enter(this, agent);
					}
				} else {
					state.enter(this, null);
				}				
			}
			
			timeSinceHit = 0;
		}
	}
	
	/**
	 * Stops the agent, then spawns a knife one unit above its position. The knife travels at 40
	 * units per second in the facing direction and starts in the same sector.
	 */
	public void throwKnife() {
		SoundLibrary.knife.play();
		idle();
		if (direction == LEFT) {
			Knife knife = new Knife();
			knife.velocity.x = -40;
			knife.velocity.y = 0;
			knife.position.y = this.position.y + 1;
			knife.position.x = this.position.x;
			knife.currentSector = this.currentSector;
			Game.world.addKnife(knife);
		} else {
			Knife knife = new Knife();
			knife.velocity.x = 40;
			knife.velocity.y = 0;
			knife.position.y = this.position.y + 1;
			knife.position.x = this.position.x;
			knife.currentSector = this.currentSector;
			Game.world.addKnife(knife);			
		}
	}
	
	public void interrupt(float interruptFor) {
		
	}

	/**
	 * A target at the same x counts as being on the right.
	 */
	public void lookAt(Agent target) {
		if (target.position.x < position.x) {
			direction = LEFT;
		} else {
			direction = RIGHT;
		}
	}
}
