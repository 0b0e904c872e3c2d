package com.alrovel.tor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.alrovel.tor.ai.State;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.map.Arrow;
import com.alrovel.tor.map.Door;
import com.alrovel.tor.map.Etage;
import com.alrovel.tor.map.TileLayer;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.alrovel.tor.sfx.SoundLibrary;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/** Plays the three levels through as BOB, clearing each sector with thrown knives. */
public class LevelsTest extends GameHarness {

	static Player player() {
		return Game.world.playerAgents.first();
	}

	static String tileAt(int x, int y) {
		TileLayer layer = (TileLayer) Game.world.getMap().getLayer(0);
		return Game.assets.tileSet.getTileRegion(layer.tiles[x][y] - 1).name;
	}

	/** Enemies of the player's floor that belong to its sector or stand in it. */
	static int sectorEnemies() {
		Array<Enemy> enemies = Game.world.currentEtage.enemies;
		int count = 0;
		for (int i = 0; i < enemies.size; i++) {
			Enemy enemy = enemies.get(i);
			if (enemy.owningSector == player().currentSector || enemy.currentSector == player().currentSector) count++;
		}
		return count;
	}

	/** Throws a knife each way until no enemy of the player's sector is left. */
	static void clearSector() {
		for (int round = 0; round < 10 && sectorEnemies() > 0; round++) {
			player().knifeCount = 2;
			press(Keys.D);
			press(Keys.N);
			step(0.3f);
			press(Keys.A);
			press(Keys.N);
			for (int i = 0; i < 600 && sectorEnemies() > 0; i++) step(FRAME);
		}
		assertEquals(0, sectorEnemies());
	}

	/** Walks towards x, pressing the key again whenever something stopped the walk (a blow, or a thrown knife landing). */
	static void walkStep(float x) {
		if (player().visualState != Agent.VisualState.Walking || player().velocity.x == 0) {
			key(x > player().collisionRectangle.x ? Keys.D : Keys.A, true);
		}
		step(FRAME);
	}

	static void walkUntil(float x, BooleanSupplier done) {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) walkStep(x);
		assertTrue(done.getAsBoolean());
		key(Keys.D, false);
	}

	/** Asleep, an enemy patrols and waits in turn; woken, it seeks and whatever follows. */
	static void assertWoken(Enemy enemy) {
		State state = enemy.stateMachine.getCurrentState();
		State before = enemy.stateMachine.getPreviousState();
		assertFalse(state == enemy.patrolState || state == enemy.waitState && before == enemy.patrolState);
	}

	/**
	 * Walks towards x into the next sector, whose door has opened and whose enemies have woken, and
	 * on for a moment, so that a blow can't push the player back over the door.
	 */
	static void enterNextSector(float x) {
		Etage etage = Game.world.currentEtage;
		Rectangle from = player().currentSector;
		walkUntil(x, () -> player().currentSector != from);
		Rectangle into = player().currentSector;
		for (Enemy enemy : etage.sectorMapping.get(into, new Array<Enemy>())) assertWoken(enemy);
		int doorTile = (int) (Math.max(from.x, into.x) / Game.TILE_SIZE);
		for (Door door : etage.doorMapping.values()) {
			if (door.tileX == doorTile) {
				assertTrue(door.opened);
				assertEquals("DoorOpen001", tileAt(door.tileX, door.tileY));
			}
		}
		float beyond = x > player().collisionRectangle.x ? 1000 : -1000;
		for (int i = 0; i < 50; i++) walkStep(beyond);
		key(Keys.D, false);
	}

	/** Clears the player's floor sector by sector, then rides its elevator up. */
	static void playFloor() {
		final int floor = GameState.currentEtage;
		Etage etage = Game.world.currentEtage;
		player().currentHealth = player().health;
		clearSector();
		for (int sectors = 0; etage.enemies.size > 0; sectors++) {
			assertTrue(sectors < 4);
			enterNextSector(etage.enemies.first().position.x);
			clearSector();
		}
		assertTrue(etage.elevator.opened);
		assertEquals("ElevatorOpen001", tileAt(etage.elevator.tileX, etage.elevator.tileY));
		if (GameState.elevatorSince < 2.5f) {
			int towards = etage.elevator.tileX * Game.TILE_SIZE > player().position.x ? Arrow.RIGHT : Arrow.LEFT;
			assertEquals(towards, Game.world.arrows.peek().direction);
		}
		walkUntil(etage.elevatorZone.x + 8, () -> GameState.inElevator);
		for (int i = 0; i < 300 && GameState.inElevator; i++) step(FRAME);
		assertEquals(floor + 1, GameState.currentEtage);
		assertEquals("ElevatorOpen001", tileAt((int) (player().collisionRectangle.x / 16), floor + 2));
	}

	static void playLevel(int floors) throws Exception {
		onGame(() -> {
			assertEquals(floors, Game.world.getMap().etages.size);
			assertEquals(2, player().type);
			while (GameState.levelIntro) step(FRAME);
		});
		while (GameState.currentEtage < floors - 1) {
			onGame(() -> playFloor());
		}
	}

	@Test
	public void theThreeLevelsPlayThroughFromTheStreetToTheBoss() throws Exception {
		openGame(2);
		playLevel(8);
		onGame(() -> {
			assertTrue(GameState.levelFinished);
			assertTrue(SoundLibrary.victory.isPlaying());
			step(0.5f);
			press(Keys.SPACE);
			assertEquals(0, GameState.currentLevel);
			step(0.6f);
			press(Keys.SPACE);
			assertEquals(1, GameState.currentLevel);
			assertFalse(GameState.levelFinished);
		});
		playLevel(8);
		onGame(() -> {
			assertTrue(GameState.levelFinished);
			step(1.1f);
			press(Keys.SPACE);
			assertEquals(2, GameState.currentLevel);
		});
		playLevel(11);
		onGame(() -> {
			assertFalse(GameState.levelFinished);
			assertEquals(10, player().knifeCount);
			assertWoken(GameState.boss);
			clearSector();
			assertTrue(GameState.gameFinished);
		});
	}
}
