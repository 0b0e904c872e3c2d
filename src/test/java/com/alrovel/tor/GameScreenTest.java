/*
 * Each test runs on the game thread, restarts level01 and advances the world by hand with step.
 * The tests then check walking, walls and doors, combos, hits, thrown knives, health packs, and
 * enemy blows leading to knock-down and a failed level. freshLevel and enemyAt are also used by
 * other test classes.
 */
package com.alrovel.tor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.alrovel.tor.ai.PatrolState;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.game.World;
import com.alrovel.tor.map.Arrow;
import com.alrovel.tor.map.Door;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.alrovel.tor.sfx.SoundLibrary;
import com.badlogic.gdx.Input.Keys;

/** Play on level01 with LEA chosen on the menu. */
public class GameScreenTest extends GameHarness {

	@Before
	public void chooseLea() throws Exception {
		// openGame does nothing once the game screen is up, so this choice only takes effect while
		// the menu is still showing.
		openGame(1);
	}

	/** Restarts level01 and plays its intro through; returns the player. */
	static Player freshLevel() {
		Game.goToLevel(0);
		// GameState is static. A knock-down left by an earlier test would make the player ignore
		// keys, as the last test shows.
		GameState.knockedDown = false;
		while (GameState.levelIntro) step(FRAME);
		return Game.world.playerAgents.first();
	}

	/** An enemy of the given type standing on floor 0 at x, in whatever sector is there. */
	static Enemy enemyAt(int type, float x) {
		Enemy enemy = new Enemy(type);
		// update(0) moves nothing but sets currentSector. That value is copied into owningSector
		// so the enemy belongs to the sector it stands in.
		enemy.position.set(x, 17);
		enemy.update(0);
		Game.world.addEnemy(enemy, 0);
		enemy.owningSector = enemy.currentSector;
		return enemy;
	}

	@Test
	public void theLevelOpensWithAnIntroFromTheRoofDownToThePlayer() throws Exception {
		onGame(() -> {
			Game.goToLevel(0);
			World world = Game.world;
			Player player = world.playerAgents.first();
			assertEquals(8, world.getMap().etages.size);
			assertEquals(1, player.type);
			assertTrue(GameState.levelIntro);
			// The camera starts at 128 and holds there for 1.4 s before it moves down. Once the
			// intro ends it sits 26 above the player.
			assertEquals(128f, Game.gameCamera.position.y, 0.01f);
			assertTrue(world.enemyAgents.contains(GameState.boss, true));
			assertTrue(world.getMap().getEtage(7).enemies.contains(GameState.boss, true));

			step(1.4f);
			assertEquals(128f, Game.gameCamera.position.y, 0.01f);
			step(0.5f);
			assertTrue(Game.gameCamera.position.y < 128f);
			while (GameState.levelIntro) step(FRAME);

			assertEquals(player.position.y + 26, Game.gameCamera.position.y, 0.01f);
			assertFalse(world.enemyAgents.contains(GameState.boss, true));
			assertEquals(1, world.arrows.size);
			assertEquals(Arrow.RIGHT, world.arrows.first().direction);
		});
	}

	@Test
	public void keysWalkAndReleaseStopsWhileWallsAndClosedDoorsBlock() throws Exception {
		onGame(() -> {
			Player player = freshLevel();
			float start = player.position.x;
			key(Keys.D, true);
			step(1f);
			// Holding D for 1 s moves about 10 units, within 0.5.
			assertEquals(start + 10, player.position.x, 0.5f);
			assertEquals(Agent.VisualState.Walking, player.visualState);
			key(Keys.D, false);
			// Releasing the key turns the player idle at once, with no frame stepped.
			assertEquals(Agent.VisualState.Idle, player.visualState);
			step(0.5f);
			assertEquals(start + 10, player.position.x, 0.5f);

			key(Keys.LEFT, true);
			step(1f);
			assertEquals(start, player.position.x, 0.5f);
			// Ten more seconds to the left stop the collision rectangle at the wall at x 0.
			step(10f);
			assertEquals(0f, player.collisionRectangle.x, 0.5f);
			key(Keys.LEFT, false);

			// An enemy left in the sector keeps its door shut.
			Enemy guard = enemyAt(0, 20);
			// enter idles the guard, and the empty update keeps it standing. It stays in its
			// sector, so the door stays shut.
			guard.stateMachine.changeState(new PatrolState(guard) {
				@Override public void enter() { guard.idle(); }
				@Override public void update(float dt) {}
			});
			player.position.x = 100;
			key(Keys.RIGHT, true);
			step(4f);
			key(Keys.RIGHT, false);
			Door door = Game.world.getDoorInArea(player.collisionRectangle);
			assertFalse(door.opened);
			assertTrue(player.collisionRectangle.x <= 120);
			assertSame(Game.world.currentEtage.collisionZones.first(), player.currentSector);
		});
	}

	@Test
	public void punchesAndKicksBuildTheCombos() throws Exception {
		onGame(() -> {
			Player player = freshLevel();
			// Each press adds a letter to combo. The 0.15 s waits keep presses from coming too
			// soon after a hit.
			press(Keys.N);
			assertEquals("P", player.combo);
			assertEquals(Agent.VisualState.PunchMiddleRight, player.visualState);
			step(0.15f);
			press(Keys.N);
			step(0.15f);
			press(Keys.N);
			assertEquals("PPP", player.combo);
			assertEquals(Agent.VisualState.PunchHighRight, player.visualState);
			step(0.25f);
			// A fourth press has no combo of its own and starts over.
			press(Keys.N);
			assertEquals("P", player.combo);
			step(0.15f);
			press(Keys.M);
			assertEquals("PK", player.combo);
			assertEquals(Agent.VisualState.KickMiddle, player.visualState);

			// A second with no press empties the combo.
			step(1f);
			assertEquals("", player.combo);
			press(Keys.M);
			step(0.15f);
			press(Keys.N);
			step(0.15f);
			press(Keys.M);
			assertEquals("KPK", player.combo);
			// Too soon after a hit the press is ignored.
			press(Keys.M);
			assertEquals("KPK", player.combo);
		});
	}

	@Test
	public void aHitEnemyBleedsIsKnockedBackLosesHealthAndDiesAtZero() throws Exception {
		onGame(() -> {
			Player player = freshLevel();
			press(Keys.D);
			step(FRAME);
			// A type 3 enemy one unit to the right. A single punch sets it to face left, pushes it
			// right faster than 5, leaves it at 9 health and adds one blood emitter.
			Enemy enemy = enemyAt(3, player.position.x + 1);
			press(Keys.N);
			assertEquals(Agent.VisualState.HitMiddle, enemy.visualState);
			assertEquals(Agent.LEFT, enemy.direction);
			assertTrue(enemy.velocity.x > 5);
			assertEquals(9, enemy.currentHealth);
			assertEquals(1, Game.world.particleEmitters.size);

			// Health 1 makes the next kick fatal. The enemy is moved back into reach after the
			// knock-back.
			enemy.currentHealth = 1;
			step(0.5f);
			enemy.position.x = player.position.x + 1;
			enemy.updateAreas();
			press(Keys.M);
			assertTrue(enemy.cantInteract);
			assertEquals(Agent.VisualState.DieMiddle, enemy.visualState);
			// After dying for 1.5 s the enemy is gone from the world and from its floor.
			step(1.5f);
			assertFalse(Game.world.enemyAgents.contains(enemy, true));
			assertFalse(Game.world.currentEtage.enemies.contains(enemy, true));
		});
	}

	@Test
	public void knivesArePickedUpThrownAndKillWhileHealthPacksHealUpToTheMaximum() throws Exception {
		onGame(() -> {
			Player player = freshLevel();
			// level01 has a knife pack at x 80 on floor 0.
			key(Keys.D, true);
			step(1f);
			key(Keys.D, false);
			// Walking over the pack gave one knife and removed that pack.
			assertEquals(1, player.knifeCount);
			assertEquals(1, Game.world.knifePacks.size);

			Enemy first = enemyAt(0, 100);
			Enemy second = enemyAt(3, 105);
			// While a knife is held, N throws it instead of punching.
			press(Keys.N);
			assertEquals(0, player.knifeCount);
			assertEquals(1, Game.world.knives.size);
			step(1.5f);
			// The one knife struck both enemies standing 5 apart.
			assertTrue(first.cantInteract && second.cantInteract);
			// The knife stops at the closed door.
			assertEquals(0, Game.world.knives.size);
			// With no knife left, N only punches.
			press(Keys.N);
			assertEquals(0, Game.world.knives.size);

			player.currentHealth = 5;
			// The pack goes in the player's tile column: 5 + 20 gives 25. The second gives 25 + 20
			// = 45, which is cut to 30.
			Game.world.addHealthPack(player.position.x / 16, 0, 20);
			step(FRAME);
			assertEquals(25, player.currentHealth);
			Game.world.addHealthPack(player.position.x / 16, 0, 20);
			step(FRAME);
			assertEquals(30, player.currentHealth);
			// Only level01's own pack on floor 3 is left.
			assertEquals(1, Game.world.healthPacks.size);
		});
	}

	@Test
	public void enemiesComeAndStrikeKnockDownAndKnockOut() throws Exception {
		onGame(() -> {
			Player player = freshLevel();
			Enemy enemy = enemyAt(0, player.position.x - 20);
			// Waking the sector makes the enemy seek the player. The player gets up to 600 frames
			// (10 s) to be hit.
			Game.world.currentEtage.activateSector(player.currentSector);
			for (int i = 0; i < 600 && player.currentHealth == 30; i++) step(FRAME);
			assertTrue(player.currentHealth < 30);
			assertSame(player, enemy.target);

			// Blows more than a second apart don't add up; four each within a second of the last
			// knock the player down for a moment.
			Game.world.removeEnemy(enemy);
			// Out of the world, the enemy serves only to deliver punches. target points each punch
			// at the player.
			enemy.currentHealth = 0;
			enemy.target = player;
			player.currentHealth = 30;
			for (int i = 0; i < 4; i++) {
				// Four blows 1.1 s apart never add up.
				enemy.punch(0);
				step(1.1f);
			}
			assertFalse(GameState.knockedDown);
			for (int i = 0; i < 4; i++) {
				// Four blows 0.3 s apart knock the player down.
				enemy.punch(0);
				step(0.3f);
			}
			assertTrue(GameState.knockedDown);
			Agent.VisualState down = player.visualState;
			// While down, a key leaves the visual state unchanged.
			press(Keys.D);
			assertSame(down, player.visualState);
			step(1.3f);
			assertFalse(GameState.knockedDown);

			player.currentHealth = 1;
			// With health 1 the punch ends the level and plays the defeat sound.
			enemy.punch(1);
			step(FRAME);
			assertTrue(GameState.levelFailed);
			assertTrue(SoundLibrary.defeat.isPlaying());
			World failed = Game.world;
			// A key 0.5 s after failing keeps the same world. After 1.1 s in all, a key builds a
			// new world for level 0.
			step(0.5f);
			press(Keys.D);
			assertSame(failed, Game.world);
			step(0.6f);
			press(Keys.D);
			assertNotSame(failed, Game.world);
			assertFalse(GameState.levelFailed);
			assertEquals(0, GameState.currentLevel);
		});
	}
}
