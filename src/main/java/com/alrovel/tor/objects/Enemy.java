/*
 * Drives a computer-controlled fighter through a StateMachine of wait, patrol, interrupt,
 * evaluate, die, seek and attack states, each built once for this enemy in the constructor. Each
 * frame runs the Agent physics first, then advances timeSinceAttack and the state machine. Its
 * punch and kick apply damage directly to the Player held in target, which attack() must have set.
 * They also update that player's hitsTaken and lastAttacker, which the player uses for knockdown
 * and knockback direction.
 */
package com.alrovel.tor.objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.alrovel.tor.ai.AttackState;
import com.alrovel.tor.ai.DieState;
import com.alrovel.tor.ai.EvaluateState;
import com.alrovel.tor.ai.InterruptState;
import com.alrovel.tor.ai.PatrolState;
import com.alrovel.tor.ai.SeekState;
import com.alrovel.tor.ai.StateMachine;
import com.alrovel.tor.ai.WaitState;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.map.Etage;
import com.alrovel.tor.sfx.SoundLibrary;

public class Enemy extends Agent {
	public StateMachine stateMachine;
	public WaitState waitState;
	public PatrolState patrolState;
	public InterruptState interruptState;
	public EvaluateState evaluateState;
	public DieState dieState;
	public SeekState seekState;
	public AttackState attackState;
	
	public int type = 0;
	public float timeSinceAttack;
	public int damage;
	public Etage etage;
	public Player target;
	public Rectangle owningSector;
	
	/**
	 * Types 0 to 2 get 5 health and 1 damage; 3 to 5 get 10 and 2; 6 to 8 get 15 and 3; 9 gets 15
	 * and 1; 10 gets 30 and 2. Any other value keeps the Agent health defaults and 0 damage.
	 * patrol() comes last because it needs patrolState to exist.
	 */
	public Enemy(int type) {
		stateMachine = new StateMachine();
		this.type = type;

		waitState = new WaitState(this);
		patrolState = new PatrolState(this);
		interruptState = new InterruptState(this);
		evaluateState = new EvaluateState(this);
		dieState = new DieState(this);
		seekState = new SeekState(this);
		attackState = new AttackState(this);

		if (type == 0) {
			currentHealth = 5;
			health = 5;
			damage = 1;
		} else if (type == 1) {
			currentHealth = 5;
			health = 5;
			damage = 1;
		} else if (type == 2) {
			currentHealth = 5;
			health = 5;
			damage = 1;
		} else if (type == 3) {
			currentHealth = 10;
			health = 10;
			damage = 2;
		} else if (type == 4) {
			currentHealth = 10;
			health = 10;
			damage = 2;
		}  else if (type == 5) {
			currentHealth = 10;
			health = 10;
			damage = 2;
		} else if (type == 6) {
			currentHealth = 15;
			health = 15;
			damage = 3;
		} else if (type == 7) {
			currentHealth = 15;
			health = 15;
			damage = 3;
		} else if (type == 8) {
			currentHealth = 15;
			health = 15;
			damage = 3;
		} else if (type == 9) {
			currentHealth = 15;
			health = 15;
			damage = 1;
		} else if (type == 10) {
			currentHealth = 30;
			health = 30;
			damage = 2;
		}
		
		patrol();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timeSinceAttack += delta;
		stateMachine.update(delta);
	}
	
	/**
	 * Runs interruptState for interruptFor seconds with seekState queued to follow. stateDelay is
	 * set to the same span so the current pose holds that long.
	 */
	@Override
	public void interrupt(float interruptFor) {
		super.interrupt(interruptFor);
		interruptState.setInterruptTime(interruptFor);
		stateMachine.setNextState(seekState);
		stateMachine.changeState(interruptState);
		timeSinceHit = 0;
		stateDelay = interruptFor;
	}
	
	/**
	 * where 0, 1 and 2 pick a bottom, middle or high kick, with the matching hit pose on the
	 * target; any other value still deals damage. Both sides get a 0.2 s stateDelay, and the
	 * target turns to face this enemy.
	 */
	public void kick(int where) {
		SoundLibrary.hit[MathUtils.random(0)].play(1f, MathUtils.random(0.7f, 1.2f), 0f);
		lookAt(target);
		timeSinceHit = 0f;
		stateDelay = 0.2f;
		timeSinceAttack = 0f;
		if (where == 0) {
			setVisualState(VisualState.KickBottom);
			target.setVisualState(VisualState.HitBottom);
		} else if (where == 1) {
			setVisualState(VisualState.KickMiddle);
			target.setVisualState(VisualState.HitMiddle);
		} else if (where == 2) {
			setVisualState(VisualState.KickHigh);
			target.setVisualState(VisualState.HitHigh);
		}

		Game.world.addBlood(target.position.x, target.position.y + 1.5f, target.position.y - 0.6f, 5f, 1);
		target.lookAt(this);
		target.stateDelay = 0.2f;
		target.timeSinceHit = 0;
		target.currentHealth -= damage;
		target.hitsTaken++;
		target.lastAttacker = this;
	}

	/**
	 * where 0 is a middle punch and 1 a high one; otherwise it works like kick(int), blood
	 * included.
	 */
	public void punch(int where) {
		SoundLibrary.hit[MathUtils.random(0)].play(1f, MathUtils.random(0.7f, 1.2f), 0f);
		lookAt(target);
		timeSinceHit = 0f;
		stateDelay = 0.2f;
		timeSinceAttack = 0f;
		if (where == 0) {
			setVisualState(VisualState.PunchMiddleLeft);
			target.setVisualState(VisualState.HitMiddle);
		} else if (where == 1) {
			setVisualState(VisualState.PunchHighLeft);
			target.setVisualState(VisualState.HitHigh);
		}

		target.lookAt(this);
		target.stateDelay = 0.2f;
		target.timeSinceHit = 0;
		target.currentHealth -= damage;
		target.hitsTaken++;
		target.lastAttacker = this;

		Game.world.addBlood(target.position.x, target.position.y + 1.5f, target.position.y - 0.6f, 5f, 1);
	}
	
	@Override
	public void newSector(Rectangle oldSector, Rectangle newSector) {
	}

	/**
	 * Turns a walking enemy back the way it came when a sector edge stops it; other poses are left
	 * alone.
	 */
	@Override
	public void blocked() {
		if (visualState == VisualState.Walking) {
			if (velocity.x < 0) {
				walkRight();
			} else {
				walkLeft();
			}
		}
	}

	public void waitFor(float time) {
		waitState.setWait(time);
		stateMachine.changeState(waitState);
	}
	
	public void patrol() {
		stateMachine.changeState(patrolState);
	}
	
	public void seek() {
		stateMachine.changeState(seekState);
	}
	
	public void die() {
		stateMachine.changeState(dieState);
	}
	
	/**
	 * Stores the player for punch and kick before entering attackState.
	 */
	public void attack(Player target) {
		this.target = target;
		attackState.setTarget(target);
		stateMachine.changeState(attackState);
	}
}
