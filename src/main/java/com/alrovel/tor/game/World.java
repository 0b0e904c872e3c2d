/*
 * Holds one level's live contents: the map and current etage, players, enemies, pickups, thrown
 * knives, arrows and blood emitters. Level setup calls setMap first, then adds the player, enemies
 * and items. update advances all of them each frame, moves the camera or runs the opening pan,
 * then ticks GameState. nextEtage moves play up one floor and decides whether the level is won.
 */
package com.alrovel.tor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.effects.BloodEmitterDescription;
import com.alrovel.tor.effects.ParticleEmitter;
import com.alrovel.tor.effects.ParticleEmitterPool;
import com.alrovel.tor.map.Arrow;
import com.alrovel.tor.map.Door;
import com.alrovel.tor.map.Etage;
import com.alrovel.tor.map.HealthPack;
import com.alrovel.tor.map.Knife;
import com.alrovel.tor.map.KnifePack;
import com.alrovel.tor.map.Map;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.alrovel.tor.renderer.WorldRenderer;
import com.alrovel.tor.sfx.SoundLibrary;

public class World {

	/**
	 * The first entry is the main player; the camera, enemy placement and the level-2 knife refill
	 * all use playerAgents.first().
	 */
	public Array<Player> playerAgents = new Array<Player>();
	public Array<Enemy> enemyAgents = new Array<Enemy>();
	public Etage currentEtage;
	private Map map;
	Array<Agent> tmp = new Array<Agent>();
	/**
	 * Intro pan speed in world units per second; the camera drops at this rate and slides left at
	 * twice it.
	 */
	float introSpeed = 30f;
	public Array<ParticleEmitter> particleEmitters = new Array<ParticleEmitter>();
	public Array<HealthPack> healthPacks = new Array<HealthPack>();
	public Array<KnifePack> knifePacks = new Array<KnifePack>();
	public Array<Knife> knives = new Array<Knife>();
	public Array<Arrow> arrows = new Array<Arrow>();
	
	public ParticleEmitterPool bloodEmitterPool;
	
	public World() {
		setupParticlePools();
	}
	/**
	 * addBlood rewrites velocity, position and amount in each emitter's description before
	 * starting it; gravity, lifetime and colour set here carry through.
	 */
	private void setupParticlePools() {
		BloodEmitterDescription desc;

		desc = new BloodEmitterDescription();
		desc.particleAmount = 10;
		desc.acceleration.set(0f, -18f);
		desc.minPosition.set(0f, 0f);
		desc.maxPosition.set(1f, 1f);
		desc.minVelocity.set(-5f, -3f);
		desc.maxVelocity.set(5f, 9f);
		desc.minLifeTime = 2f;
		desc.maxLifeTime = 4f;
		desc.monochrome = true;
		desc.minColor = 0.5f;
		desc.maxColor = 1.0f;
		bloodEmitterPool = new ParticleEmitterPool(desc, 1);
	}
	/**
	 * Must run before any add method, since they all read the map and its etages.
	 */
	public void setMap(Map map) {
		this.map = map;
		this.map.processEtages();
		this.currentEtage = map.getEtage(0);
	}
	
	/**
	 * Increments the shared counter first, so the new etage and each player's sector lookup use
	 * the new index. Reaching the last etage (etages.size - 1) wins levels 0 and 1 with the
	 * victory sound. On level 2 it instead sets the main player's knives to 10 and play goes on.
	 */
	public void nextEtage() {
		GameState.currentEtage++;
		this.currentEtage = map.getEtage(GameState.currentEtage);
		for (Player player : playerAgents) { // move all players to new etage
			player.currentSector = getSectorInArea(player.collisionRectangle, GameState.currentEtage);
			if (GameState.currentLevel != 2 && GameState.currentEtage == (map.etages.size - 1)) {
				GameState.levelFinished = true;
				GameState.finishedSince = 0;
				SoundLibrary.music.stop();
				SoundLibrary.victory.play();
			} else if (GameState.currentLevel == 2 && GameState.currentEtage == (map.etages.size - 1)) {
				Game.world.playerAgents.first().knifeCount = 10;
				currentEtage.activateSector(player.currentSector);
			} else {
				currentEtage.activateSector(player.currentSector);
			}
		}
	}
	public Map getMap() {
		return map;
	}
	
	/**
	 * For each etage but the last, picks an inclusive random count between the bounds and spawns
	 * that many enemies of the given baseline. On level 2, etages from index 6 up use doubled
	 * bounds, so (1, 1) gives exactly 2.
	 */
	public void fillWithEnemies(int minEnemies, int maxEnemies, int baseline)
	{
		for (int i = 0; i < map.etages.size - 1; i++) {
			Etage etage = map.etages.get(i);
			int number_of_baddies;
			if (GameState.currentLevel != 2) {
				number_of_baddies = MathUtils.random(minEnemies, maxEnemies);
			} else {
				if (i >= 6) {
					number_of_baddies = MathUtils.random(minEnemies * 2, maxEnemies * 2);
				} else {
					number_of_baddies = MathUtils.random(minEnemies, maxEnemies);
				}
			} 
			for (int k = 0; k < number_of_baddies; k++) {
				Rectangle rect = null;
				// pick a random zone that is not the player's current sector
				while (true) {
					rect = etage.collisionZones.get(MathUtils.random(etage.collisionZones.size - 1));
					if (rect != playerAgents.first().currentSector) break;
				}
				Enemy enemy = new Enemy(baseline);
				// Keeps 2 units from each zone edge: a zone at x 32, width 64, yields 34 to 94.
				enemy.position.x = MathUtils.random(rect.x + 2, rect.x + rect.width - 2);
				// Floor height for etage index i is 16 * (i + 1) + 1, e.g. 17 for etage 0 and 49
				// for etage 2.
				enemy.position.y = (Game.TILE_SIZE * (i + 1)) + 1;
				enemy.groundLevel = (Game.TILE_SIZE * (i + 1)) + 1;
				enemy.update(0f);
				etage.addEnemy(enemy);
				enemyAgents.add(enemy);
				if (enemy.currentSector == null) {
					Gdx.app.log("Evil", "No currentSector for enemy.");
				}
				enemy.owningSector = enemy.currentSector;
			}
		}
	}
	/**
	 * x is in tiles and y is an etage index: (8, 3) lands at pixel 128, 65, the floor height
	 * enemies on etage 3 get. updateZones runs after positioning.
	 */
	public void addHealthPack(float x, float y, int health_boost) {
		HealthPack aHealthPack = new HealthPack(health_boost);
		healthPacks.add(aHealthPack);
		aHealthPack.position.x = x * Game.TILE_SIZE;
		aHealthPack.position.y = (y + 1) * Game.TILE_SIZE + 1;
		aHealthPack.updateZones();
	}
	
	public void addKnifePack(float x, float y) {
		KnifePack aKnifePack = new KnifePack();
		aKnifePack.position.x = x * Game.TILE_SIZE;
		aKnifePack.position.y = (y + 1) * Game.TILE_SIZE + 1;
		knifePacks.add(aKnifePack);
		aKnifePack.updateZones();
	}
	
	public void removeKnifePack(KnifePack aKnifePack) {
		knifePacks.removeValue(aKnifePack, true);
	}
	
	public void showArrow(float x, float y, int direction) {
		Arrow arrow = new Arrow();
		arrow.position.x = x;
		arrow.position.y = y;
		arrow.direction = direction;
		arrow.expiresIn = 3.0f;
		arrows.add(arrow);
	}
	
	public void removeArrow(Arrow arrow) {
		arrows.removeValue(arrow, true);
	}
	
	/** Add a player agent to the world -- must be initially intersecting an etage */
	public void addPlayer(Player player, int workingEtage) {
		// The player is listed even when no sector matches, leaving its currentSector unchanged.
		playerAgents.add(player);
		Rectangle sector = getSectorInArea(player.collisionRectangle, workingEtage);
		if (sector != null) {
			player.currentSector = sector;
		} else {
			Gdx.app.log("Sector", "No sector found.");
		}
	}
	/** Add an enemy agent to the world and to the given etage */
	public void addEnemy(Enemy enemy, int workingEtage) {
		enemyAgents.add(enemy);
		Etage etage = map.getEtage(workingEtage);
		etage.addEnemy(enemy);
	}
	
	public void removeEnemy(Enemy enemy) {
		enemy.etage.removeEnemy(enemy);
		enemyAgents.removeValue(enemy, true);
		
	}
	
	/**
	 * Returns enemies that can interact and overlap area; with collidesWithPlayers true the result
	 * is empty. The list is the shared tmp, overwritten by the next call.
	 */
	public Array<Agent> getAgentsInArea(Rectangle area, boolean collidesWithPlayers) {
		tmp.clear();
		if (collidesWithPlayers == false) {
			for (int i=0;i<enemyAgents.size;i++) {
				Agent enemy = enemyAgents.get(i);
				if (!enemy.cantInteract) {
					if (enemy.collisionRectangle.overlaps(area)) {
						tmp.add(enemy);
					}
					
				}
			}
		}
		return tmp;
	}
	
	public Door getDoorInArea(Rectangle area) {
		return currentEtage.getDoorInArea(area);
	}
	
	/**
	 * Index -1 means the current etage; other indices are read from the map without switching
	 * etages.
	 */
	public Rectangle getSectorInArea(Rectangle area, int etageIndex) {
		if (etageIndex == -1)
			return currentEtage.getSectorInArea(area);
		else 
			return map.getEtage(etageIndex).getSectorInArea(area); // just peek on another etage
	}
	
	/**
	 * Returns the first overlapping pack in list order, or null.
	 */
	public HealthPack getHealthPackInArea(Rectangle area) {
		for (int i = 0;i<healthPacks.size;i++) {
			HealthPack health = healthPacks.get(i);
			if (area.overlaps(health.collisionArea)) {
				return health;
			}
		}
		return null;
	}
	public KnifePack getKnifePackInArea(Rectangle area) {
		for (int i = 0;i<knifePacks.size;i++) {
			KnifePack knifePack = knifePacks.get(i);
			if (area.overlaps(knifePack.collisionArea)) {
				return knifePack;
			}
		}
		return null;
	}	
	public void removeHealthPack(HealthPack pack) {
		healthPacks.removeValue(pack, true);
	}

	public void addKnife(Knife knife) {
		knives.add(knife);
	}
	public void removeKnife(Knife knife) {
		knives.removeValue(knife, true);
	}
	/**
	 * Sign of velocity_x picks the spread side: -20 gives x speeds -10 to -5, 20 gives 5 to 10.
	 * Particles start in a one-unit square at the given position.
	 */
	public void addBlood(float position_x, float position_y, float groundLevel, float velocity_x, int amount) {
		ParticleEmitter blood = bloodEmitterPool.obtain();
		blood.x = position_x;
		blood.y = position_y;
		blood.groundLevel = groundLevel;
		BloodEmitterDescription desc = (BloodEmitterDescription) blood.desc;
		if (velocity_x < 0) {
			desc.minVelocity.x = velocity_x * 0.5f;
			desc.maxVelocity.x = -5f;
		} else {
			desc.minVelocity.x = 5f;
			desc.maxVelocity.x = velocity_x * 0.5f;
		}
		desc.particleAmount = amount;
		desc.minPosition.x = position_x;
		desc.minPosition.y = position_y;
		desc.maxPosition.x = position_x + 1;
		desc.maxPosition.y = position_y + 1;
		blood.start();
		particleEmitters.add(blood);
	}

	
	public void update(float delta) {
		for (int i = 0;i<playerAgents.size;i++) {
			Agent player = playerAgents.get(i);
			player.update(delta);
		}
		// player one is the main player who triggers changed etages
		map.update(delta); // also updates the enemies if they are in the etage that is loaded

		for (int i = 0;i<particleEmitters.size;i++) {
			ParticleEmitter emitter = particleEmitters.get(i);
			emitter.update(delta);
		}
		for (int i = 0;i<healthPacks.size;i++) {
			HealthPack health = healthPacks.get(i);
			health.update(delta);
		}
		for (int i = 0;i<knifePacks.size;i++) {
			KnifePack knifePack = knifePacks.get(i);
			knifePack.update(delta);
		}
		for (int i = 0;i<knives.size;i++) {
			Knife knife = knives.get(i);
			knife.update(delta);
		}
		for (int i = 0;i<arrows.size;i++) {
			Arrow arrow = arrows.get(i);
			arrow.update(delta);
		}

		Agent player = playerAgents.first();
		if (!GameState.levelIntro) {
			// The camera x follows the player, clamped so it never shows past either map edge; the
			// margin is half the screen width in world units (screen pixels / (PIXEL_SIZE * 2)). y
			// sits 26 above the player.
			Game.gameCamera.position.set(MathUtils.clamp(
					player.position.x,
					Gdx.graphics.getWidth() / (WorldRenderer.PIXEL_SIZE * 2f),
					(map.width * Game.TILE_SIZE)
							- (Gdx.graphics.getWidth() / (WorldRenderer.PIXEL_SIZE * 2f))),
					player.position.y + 26, // dont clamp
					0f);
		} 
		
		if (GameState.levelIntro) {
			// After a 1.5 s pause the camera moves down and left, stopping at the player's x.
			// Reaching 26 above the player ends the intro, removes the boss on levels 0 and 1, and
			// shows a right arrow near the player.
			if (GameState.introSince > 1.5f) {
				Game.gameCamera.position.y = Game.gameCamera.position.y - (introSpeed * delta);
				Game.gameCamera.position.x = Game.gameCamera.position.x - (introSpeed * 2 * delta);
				if (Game.gameCamera.position.x < player.position.x) {
					Game.gameCamera.position.x = player.position.x; // But not more
				}
				if (Game.gameCamera.position.y < player.position.y + 26) {
					Game.gameCamera.position.y = player.position.y + 26;
					GameState.levelIntro = false;
					if (GameState.currentLevel != 2) {
						Game.world.removeEnemy(GameState.boss);
					}
					Game.world.showArrow(player.position.x - 3, player.position.y + 7, Arrow.RIGHT);
					
				}
			}
		}
		GameState.update(delta);

		
	}

}
