/*
 * Holds the shared game objects in static fields and builds each level. The constructor makes a
 * first World and stores the assets. goToLevel resets GameState and restarts the music. For levels
 * 0 to 2 it also swaps in a new world with a loaded map, a player, a boss, random enemies and
 * pickups. The static controller and gameCamera must be assigned before goToLevel runs, since it
 * writes to both.
 */
package com.alrovel.tor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.alrovel.tor.assets.Assets;
import com.alrovel.tor.controller.AgentController;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.alrovel.tor.sfx.SoundLibrary;
import com.alrovel.tor.utils.MapHandler;

public class Game {
	
	/**
	 * Pixel size of one tile; floor heights and pickup positions are multiples of it.
	 */
	public static int TILE_SIZE = 16; // 16 x 16
	public static World world;
	public static GameState gameState;
	public static OrthographicCamera gameCamera;
	public static Assets assets;
	public static Game game;
	public static AgentController controller;
	
	public Game(Assets theAssets) {
		world = new World();
		gameState = new GameState();
		assets = theAssets;
		game = this;
	}
	
	/**
	 * Any level number other than 0, 1 or 2 only resets the state and music, leaving the old world
	 * in place.
	 */
	public static void goToLevel(int theLevel) {
		
		GameState.currentLevel = theLevel;
		GameState.currentEtage = 0;
		GameState.levelFailed = false;
		GameState.levelFinished = false;
		GameState.levelIntro = true;
		GameState.introSince = 0;
		SoundLibrary.music.stop();
		SoundLibrary.music.play();

		if (theLevel == 0) {
			world = new World();
			world.setMap(MapHandler.loadMap(Gdx.files.internal("levels/level01.gmap"))); 
			assets.tileSet.loadLaterStuff();
			Player p1 = new Player(GameState.playerType);
			p1.position.x = 75f;
			// The zero-delta update runs after the position is set and before addPlayer looks up a
			// sector from the player's collision rectangle.
			p1.update(0f);
			controller.player = p1;
			world.addPlayer(p1, 0);
			Enemy boss = new Enemy(10);
			boss.position.x = 120f;
			// Boss floor on etage 7: 16 * 8 + 1 = 129, the same formula fillWithEnemies uses for
			// etage index i with i + 1 = 8.
			boss.position.y = ((TILE_SIZE * 8) + 1);
			boss.groundLevel = (TILE_SIZE * 8) + 1;
			boss.update(0f);
			world.addEnemy(boss, 7);
			boss.owningSector = boss.currentSector;
			GameState.boss = boss;
			// Only level 0 sets the boss patrolling.
			boss.patrol();
			
			// Each call spawns its own batch on every etage but the last, so counts add up: here
			// each etage gets 2+2+1+0 = 5 to 2+3+2+1 = 8 enemies.
			world.fillWithEnemies(2, 2, 0);
			world.fillWithEnemies(2, 3, 1);
			world.fillWithEnemies(1, 2, 2);
			world.fillWithEnemies(0, 1, 3);
			
			// Tile coordinates: x 8 on etage 3 becomes pixel x 128, y 65, with a health boost of
			// 20.
			world.addHealthPack(8, 3, 20);
			
			world.addKnifePack(5,0);
			world.addKnifePack(6,4);
			
			// The camera starts at the top of the map (etage count times 16) so World.update can
			// pan down to the player during the intro.
			gameCamera.position.y = world.getMap().etages.size * TILE_SIZE;
			gameCamera.position.x = p1.position.x + 50;
			
			world.currentEtage.activateSector(p1.currentSector);
		} else if (theLevel == 1) {
			world = new World();
			world.setMap(MapHandler.loadMap(Gdx.files.internal("levels/level02.gmap"))); 
			assets.tileSet.loadLaterStuff();
			Player p1 = new Player(GameState.playerType);
			p1.position.x = 75f;
			p1.update(0f);
			controller.player = p1;
			Enemy boss = new Enemy(10);
			boss.position.x = 150f;
			boss.position.y = ((TILE_SIZE * 8) + 1);
			boss.groundLevel = (TILE_SIZE * 8) + 1;
			boss.update(0f);
			world.addEnemy(boss, 7);
			boss.owningSector = boss.currentSector;
			GameState.boss = boss;
			
			world.addPlayer(p1, 0);
			
			world.fillWithEnemies(2, 3, 0);
			world.fillWithEnemies(2, 3, 3);
			world.fillWithEnemies(1, 2, 4);
			world.fillWithEnemies(0, 1, 5);
			
			world.addKnifePack(5,0);
			world.addKnifePack(7,2);
			world.addKnifePack(10,6);
			
			world.addHealthPack(8, 2, 20);
			world.addHealthPack(9, 6, 20);
			world.addHealthPack(7, 4, 20);

			
			world.currentEtage.activateSector(p1.currentSector);
			
			gameCamera.position.x = p1.position.x + 80;
			gameCamera.position.y = world.getMap().etages.size * TILE_SIZE;
		} else if (theLevel == 2) {
			world = new World();
			world.setMap(MapHandler.loadMap(Gdx.files.internal("levels/level03.gmap"))); 
			assets.tileSet.loadLaterStuff();
			Player p1 = new Player(GameState.playerType);
			p1.position.x = 91f;
			p1.update(0f);
			controller.player = p1;
			Enemy boss = new Enemy(10);
			boss.position.x = 140f;
			boss.position.y = ((TILE_SIZE * 11) + 1);
			boss.groundLevel = (TILE_SIZE * 11) + 1;
			boss.update(0f);
			world.addEnemy(boss, 10);
			boss.owningSector = boss.currentSector;
			GameState.boss = boss;
			
			world.addPlayer(p1, 0);
			
			world.fillWithEnemies(1, 1, 0);
			world.fillWithEnemies(1, 1, 3);
			world.fillWithEnemies(1, 1, 6);
			world.fillWithEnemies(0, 1, 7);

			world.addKnifePack(6,0);
			world.addKnifePack(9,3);
			world.addKnifePack(10,5);
			world.addKnifePack(8,7);
			world.addKnifePack(7,8);
			
			world.addHealthPack(8, 3, 20);
			world.addHealthPack(9, 6, 20);
			world.addHealthPack(12, 7, 20);
			world.addHealthPack(10, 9, 20);

			world.currentEtage.activateSector(p1.currentSector);
			
			gameCamera.position.x = p1.position.x + 50;
			gameCamera.position.y = world.getMap().etages.size * TILE_SIZE;
		}
	}
}
