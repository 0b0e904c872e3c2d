/*
 * Runs the player's frame according to global GameState flags. After a failed level, the player
 * only coasts and falls, keeping the door checks; after a finished level, it uses plain Agent
 * behaviour; in an elevator, it rises to the next floor. Otherwise, death, knockdown, door
 * opening, elevator entry and pickups are handled around the Agent update. newSector activates
 * each sector the player walks into.
 */
package com.alrovel.tor.objects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.map.Door;
import com.alrovel.tor.map.HealthPack;
import com.alrovel.tor.map.KnifePack;
import com.alrovel.tor.map.TileLayer;
import com.alrovel.tor.sfx.SoundLibrary;

public class Player extends Agent {	
	public float elevatorSpeed = 10f;
	public float knockoutTime = 1.2f;

	/**
	 * Counts enemy hits within the recovery window; the fourth one knocks the player down.
	 */
	public int hitsTaken;
	public Enemy lastAttacker;
	
	private float recoveryTime = 1f;
	private float knockedDownTime;
	

	public int type;
	public int knifeCount;
	
	public float walkSound = 0.0f;
	
	public Player(int playerType) {
		currentHealth = 30;
		health = 30;
		type = playerType;
	}
	
	/**
	 * The levelFailed branch copies the Agent movement but skips the pose timeout and combo reset.
	 * It stops the death slide 0.8 s after the final blow.
	 */
	@Override
	public void update(float delta) { 
		if (GameState.levelFailed) {			
			stateTime += delta;
			timeSinceHit += delta;
			velocity.y -= friction.y * delta;
			if (velocity.y < -30) velocity.y = -30;
			if (timeSinceHit > 0.8f) {
				velocity.x = 0;
			} 
			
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
		} else if (GameState.levelFinished) {
			super.update(delta);
		} else if (GameState.inElevator) {
			// Rises until it passes groundLevel, which was raised by TILE_SIZE on entry. It then snaps,
			// moves to the next floor and switches the tile under the player to its opened
			// variant.
			position.y += elevatorSpeed * delta;
			// The tile is found by flooring the body box x and y by TILE_SIZE. Tiles are stored as
			// tile set index plus one, hence the -1 on read and +1 on write.
			if (position.y > groundLevel) {
				GameState.inElevator = false;
				position.y = groundLevel;
				updateAreas();
				Game.world.nextEtage();
				int x = (int)Math.floor(this.collisionRectangle.x / Game.TILE_SIZE);
				int y = (int)Math.floor(this.collisionRectangle.y / Game.TILE_SIZE);
				TileLayer mapLayer = ((TileLayer)Game.world.getMap().getLayer(0));
				TextureAtlas.AtlasRegion region = Game.assets.tileSet.getTileRegion(mapLayer.tiles[x][y] - 1);
				String openedName = Game.assets.tileSet.getOpenedString(region.name);
				int tileIndex = Game.assets.tileSet.getTileIndex(openedName);
				mapLayer.tiles[x][y] = tileIndex + 1;
			}
		} else {
			// Death returns before the Agent update. The player is thrown 20 units away from
			// lastAttacker and 13 up and lands in one of three random die poses, and the music
			// gives way to the defeat sound.
			if (currentHealth <= 0) {				
				currentHealth = 0;
				GameState.levelFailed = true;
				GameState.failedSince = 0f;
				lookAt(lastAttacker);
				if (direction == LEFT) {
					velocity.x = 20;
					velocity.y = 13;
				} else {				
					velocity.x = -20;
					velocity.y = 13;
				}
				timeSinceHit = 0f;
				stateTime = 0;
				
				int pick = MathUtils.random(2);
				if (pick == 0) {
					setVisualState(VisualState.DieMiddle);
				} else if (pick == 1) {
					setVisualState(VisualState.DieHigh);
				} else {
					setVisualState(VisualState.DieBottom);
				}
				SoundLibrary.music.stop();
				SoundLibrary.defeat.play();
				return;
			}
			super.update(delta);
			
			if (visualState == VisualState.Walking) {
				// Plays a step sound every 0.2 s of walking.
				walkSound += delta;
				if (walkSound >= 0.2f) {
					SoundLibrary.walk.play();
					walkSound = 0f;
				}
			}
			
			// While knocked down, the rest of the frame is skipped until knockoutTime has passed,
			// including the knockdown check, doors, elevator and pickups.
			knockedDownTime += delta;
			if (GameState.knockedDown && knockedDownTime < knockoutTime) {
				return;
			}
			
			if (GameState.knockedDown && knockedDownTime > knockoutTime) {
				GameState.knockedDown = false;
				idle();
			}
			
			// Each enemy hit resets timeSinceHit, so hits more than recoveryTime (1 s) apart never
			// add up to a knockdown.
			if (timeSinceHit > recoveryTime) {
				hitsTaken = 0;
			}
			
			// A knockdown throws the player 20 units away and 8 up. Setting stateDelay to
			// knockoutTime makes Agent.update hold the die pose for 1.2 s.
			if (hitsTaken > 3) {
				hitsTaken = 0;
				GameState.knockedDown = true;
				knockedDownTime = 0;
				stateDelay = knockoutTime;
				stateTime = 0f;
				lookAt(lastAttacker);
				if (direction == LEFT) {
					velocity.x = 20;
					velocity.y = 8;
				} else {				
					velocity.x = -20;
					velocity.y = 8;
				}
				
				int pick = MathUtils.random(2);
				if (pick == 0) {
					setVisualState(VisualState.DieMiddle);
				} else if (pick == 1) {
					setVisualState(VisualState.DieHigh);
				} else {
					setVisualState(VisualState.DieBottom);
				}
			}
			
			// Door tiles use the same index-plus-one encoding as the elevator tile.
			Door door = Game.world.getDoorInArea(collisionRectangle);
			if (door != null && !door.opened) {
				// open the door once no enemies are left in the current sector
				Array<Enemy> agents = Game.world.currentEtage.sectorMapping.get(currentSector);
				if (agents == null || agents.size == 0) {
					door.opened = true;
					TileLayer mapLayer = ((TileLayer)Game.world.getMap().getLayer(0));
					TextureAtlas.AtlasRegion region = Game.assets.tileSet.getTileRegion(mapLayer.tiles[door.tileX][door.tileY] - 1);
					String openedName = Game.assets.tileSet.getOpenedString(region.name);
					int tileIndex = Game.assets.tileSet.getTileIndex(openedName);
					mapLayer.tiles[door.tileX][door.tileY] = tileIndex + 1;
				}
			} else {
				// Entry needs an opened elevator, elevatorSince above 0.4 s and the body box
				// corner inside elevatorZone. Raising groundLevel by one tile gives the rise its
				// target height.
				if (Game.world.currentEtage.elevator != null && 
					Game.world.currentEtage.elevator.opened && 
					GameState.elevatorSince > 0.4f &&
					Game.world.currentEtage.elevatorZone.contains(collisionRectangle.x, collisionRectangle.y)) {
					GameState.inElevator = true;
					Game.world.currentEtage.elevator.close();
					idle();
					this.groundLevel += Game.TILE_SIZE;
				}
			}
			
			// For example, a boost of 5 at 27 of 30 health leaves the player at 30.
			HealthPack pack = Game.world.getHealthPackInArea(collisionRectangle);
			if (pack != null) {
				currentHealth += pack.healthBoost; 
				if (currentHealth > health) {
					currentHealth = health;
				}
				SoundLibrary.pickup.play();
				Game.world.removeHealthPack(pack);
			}
			
			KnifePack kPack = Game.world.getKnifePackInArea(collisionRectangle);
			if (kPack != null) {
				knifeCount += 1;
				SoundLibrary.pickup.play();
				Game.world.removeKnifePack(kPack);
			}					
		}
	}

	/**
	 * Tells the current floor to activate each sector the player enters through an open door.
	 */
	@Override
	public void newSector(Rectangle oldSector, Rectangle newSector) {
		Game.world.currentEtage.activateSector(newSector);
	}
}
