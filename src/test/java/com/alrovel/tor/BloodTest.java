/*
 * Checks blood from kicks end to end. Three kicks on an enemy must add emitters whose drops fly
 * the way the player faces. The drops settle on the emitter's groundLevel and stay still there.
 * Then they expire, and the emitter leaves the world. The next kick must hand that same emitter
 * out again.
 */
package com.alrovel.tor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alrovel.tor.effects.ParticleEmitter;
import com.alrovel.tor.effects.ParticleEmitter.Particle;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.World;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.badlogic.gdx.Input.Keys;

public class BloodTest extends GameHarness {

	/** Turns the player with the key, then kicks a fresh enemy standing in reach thrice (KKK). */
	static ParticleEmitter kickEnemy(Player player, int turn, float side) {
		press(turn);
		step(FRAME);
		Enemy enemy = GameScreenTest.enemyAt(3, player.position.x + side);
		for (int i = 0; i < 3; i++) {
			press(Keys.M);
			step(0.15f);
			enemy.position.x = player.position.x + side;
			enemy.updateAreas();
		}
		// Gone before it can strike back, which would spill the player's blood too.
		Game.world.removeEnemy(enemy);
		return Game.world.particleEmitters.peek();
	}

	@Test
	public void blowsSprayBloodThatFallsLiesOnTheFloorAndVanishesAndTheEmitterIsReused() throws Exception {
		openGame(0);
		onGame(() -> {
			Player player = GameScreenTest.freshLevel();
			World world = Game.world;
			ParticleEmitter blood = kickEnemy(player, Keys.D, 1);
			// One emitter per kick: three kicks leave three.
			assertEquals(3, world.particleEmitters.size);
			for (int i = 0; i < blood.particles.size; i++) {
				assertTrue(blood.particles.get(i).velocity.x > 0);
			}
			assertTrue(blood.particles.size >= 4);

			// By 1.5 s every drop still alive lies at groundLevel. The 0.3 s after that must
			// neither remove a drop nor move one. Because the count is unchanged, index i still
			// names the same drop when the x values are compared.
			step(1.5f);
			float[] xs = new float[blood.particles.size];
			for (int i = 0; i < xs.length; i++) {
				Particle drop = blood.particles.get(i);
				assertEquals(blood.groundLevel, drop.position.y, 0.001f);
				xs[i] = drop.position.x;
			}
			step(0.3f);
			assertEquals(xs.length, blood.particles.size);
			for (int i = 0; i < xs.length; i++) {
				assertEquals(xs[i], blood.particles.get(i).position.x, 0.001f);
			}

			// Every lifetime has run out by now, so the emitter has taken itself out of the world.
			step(2.3f);
			assertEquals(0, world.particleEmitters.size);
			assertFalse(world.particleEmitters.contains(blood, true));

			ParticleEmitter again = kickEnemy(player, Keys.A, -1);
			// Kicking while facing left takes the freed emitter back out of the pool: the same
			// object, with leftward drops.
			assertTrue(world.particleEmitters.contains(blood, true));
			for (int i = 0; i < again.particles.size; i++) {
				assertTrue(again.particles.get(i).velocity.x < 0);
			}
		});
	}
}
