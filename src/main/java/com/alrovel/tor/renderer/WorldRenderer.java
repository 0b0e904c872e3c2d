/*
 * Draws one frame of the game world and its overlay with libGDX, using cameras that shrink the
 * screen by PIXEL_SIZE so art is drawn in coarse world units. renderWorld is the entry point: it
 * advances a blink timer and opens one SpriteBatch pass. In that pass it draws parallax
 * backgrounds, the tile layer, pickups, agents, particles and projectiles, then closes the batch.
 * After that it optionally outlines collision data with a ShapeRenderer and draws the UI in a
 * second batch pass. Sprite regions and animations are fetched from Assets once, in the
 * constructor, and read from fields on every frame.
 */
package com.alrovel.tor.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.alrovel.tor.TowersOfRage;
import com.alrovel.tor.assets.Assets;
import com.alrovel.tor.assets.TileSet;
import com.alrovel.tor.effects.ParticleEmitter;
import com.alrovel.tor.effects.ParticleEmitter.Particle;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.game.World;
import com.alrovel.tor.map.Arrow;
import com.alrovel.tor.map.HealthPack;
import com.alrovel.tor.map.Knife;
import com.alrovel.tor.map.KnifePack;
import com.alrovel.tor.map.TileLayer;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;

public class WorldRenderer {
	/**
	 * Screen pixels per world unit; every camera's viewport is the screen size divided by this.
	 * For example, a 1050x700 window gives a 150x100 unit view centred at (75, 50).
	 */
	public static float PIXEL_SIZE = 7;
	
	Assets assets;
	
	/**
	 * When true, renderWorld draws collision rectangles, sensors and map zones over the scene
	 * after the sprite pass.
	 */
	public boolean drawDebug;
	/**
	 * Gates both the parallax background and the UI overlay in renderWorld, not only the
	 * background.
	 */
	public boolean drawBackground = true;
	
	SpriteBatch batch;
	
	/**
	 * Follows the world; its combined matrix is used for the map, agents and debug shapes, and its
	 * y position drives the background parallax.
	 */
	OrthographicCamera scaledCamera;
	OrthographicCamera uiCamera;
	/**
	 * One camera per background layer, so each layer can scroll vertically at its own rate.
	 */
	OrthographicCamera[] backgroundCamera = new OrthographicCamera[5];
	
	ShapeRenderer shapeRenderer;
	
	/**
	 * Indexed as [level][layer]; renderBackground picks the row with GameState.currentLevel, so
	 * levels 0 to 2 have backgrounds.
	 */
	TextureRegion[][] backgroundLayer = new TextureRegion[3][5];
	
	/**
	 * Indexed by Player.type, so player types 0 to 2 each have their own empty health frame.
	 */
	TextureRegion[] healthBarBackground = new TextureRegion[3];
	TextureRegion healthBar = new TextureRegion();
	TextureRegion bloodParticle;
	TextureRegion knife;
	TextureRegion ko, gameWon, stageCleared;
	
	Animation healthPack;
	Animation knifePack;
	Animation[] arrows = new Animation[2];
	Animation helicopter;
	
	/**
	 * Counts down from blinkerTime to -blinkerTime and wraps, and blinking text is drawn only
	 * while it is positive. With 0.8 that is 0.8 seconds on and 0.8 seconds off.
	 */
	public float blinker = 0.8f;
	public float blinkerTime = 0.8f;
	
	BitmapFont font;
	
	public WorldRenderer (Assets assets) {
		this.assets = assets;
		batch = new SpriteBatch();
		
		// All cameras start with the same viewport and are centred on half the scaled screen, so
		// world point (0, 0) sits at the lower-left corner.
		scaledCamera = new OrthographicCamera(Gdx.graphics.getWidth() / PIXEL_SIZE, Gdx.graphics.getHeight() / PIXEL_SIZE);
		scaledCamera.position.x = Gdx.graphics.getWidth() / (PIXEL_SIZE * 2);
		scaledCamera.position.y = Gdx.graphics.getHeight() / (PIXEL_SIZE * 2);
		
		uiCamera = new OrthographicCamera(Gdx.graphics.getWidth() / PIXEL_SIZE, Gdx.graphics.getHeight() / PIXEL_SIZE);
		uiCamera.position.x = Gdx.graphics.getWidth() / (PIXEL_SIZE * 2);
		uiCamera.position.y = Gdx.graphics.getHeight() / (PIXEL_SIZE * 2);
		// The UI camera never moves, so one update here is enough and renderUI never refreshes it.
		uiCamera.update();
		
		shapeRenderer = new ShapeRenderer();
		
		for (int i=0; i<5; i++) {
			backgroundCamera[i] = new OrthographicCamera(Gdx.graphics.getWidth() / PIXEL_SIZE, Gdx.graphics.getHeight() / PIXEL_SIZE);
			backgroundCamera[i].position.x = Gdx.graphics.getWidth() / (PIXEL_SIZE * 2);
			backgroundCamera[i].position.y = Gdx.graphics.getHeight() / (PIXEL_SIZE * 2);
			backgroundCamera[i].update();			
		}
		
		// Publishes the world camera so other game code can move it; renderWorld calls update on
		// it each frame to pick up those moves.
		Game.gameCamera = scaledCamera;
		setupAssets();
	}
	
	/**
	 * Replaces the camera used for the world, debug shapes and parallax input. uiCamera, the
	 * background cameras and Game.gameCamera are left as they are.
	 */
	public void setCamera(OrthographicCamera camera) {
		this.scaledCamera = camera;
	}
	
	/**
	 * Releases only the batch and the shape renderer created here; the regions, animations and
	 * font taken from assets are not disposed.
	 */
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
	}
	
	/**
	 * Looks up every region by name and builds the looping animations, once, before the first
	 * frame.
	 */
	private void setupAssets () {
		// background #1
		for (int i=0; i<5; i++) {
			// Builds names by appending the layer number, e.g. i = 0 gives "skybox01Layer01" and i
			// = 4 gives "skybox01Layer05".
			backgroundLayer[0][i] = assets.getRegion("skybox01Layer0" + (i+1));
		}
		
		// background #2
		for (int i=0; i<5; i++) {
			backgroundLayer[1][i] = assets.getRegion("skybox02Layer0" + (i+1));
		}
		
		// background #3
		for (int i=0; i<5; i++) {
			backgroundLayer[2][i] = assets.getRegion("skybox03Layer0" + (i+1));
		}
		
		healthBarBackground[0] = assets.getRegion("healthHero01Empty");
		healthBarBackground[1] = assets.getRegion("healthHero02Empty");
		healthBarBackground[2] = assets.getRegion("healthHero03Empty");
		
		healthBar = assets.getRegion("healthbar");
		bloodParticle = assets.getRegion("bloodParticle");
		
		// split cuts the region into 4x3 pixel cells; only the first row, rects[0], becomes the
		// animation frames, shown 0.7 seconds each.
		TextureRegion[][] rects = assets.getRegion("healthPickup").split(4, 3);
		healthPack = new Animation(0.7f, rects[0]);
		healthPack.setPlayMode(Animation.LOOP);
		
		rects = assets.getRegion("knifePickup").split(4, 3);
		knifePack = new Animation(0.7f, rects[0]);
		knifePack.setPlayMode(Animation.LOOP);
		
		knife = assets.getRegion("knife");
		
		rects = assets.getRegion("helicopter01").split(20, 16);
		// A 0.01 second frame time makes the first-row frames cycle almost every frame.
		helicopter = new Animation(0.01f, rects[0]);
		helicopter.setPlayMode(Animation.LOOP);
		
		rects = assets.getRegion("arrowLeft").split(10, 7);
		arrows[0] = new Animation(0.2f, rects[0]);
		arrows[0].setPlayMode(Animation.LOOP);
		
		rects = assets.getRegion("arrowRight").split(10, 7);
		arrows[1] = new Animation(0.2f, rects[0]);
		arrows[1].setPlayMode(Animation.LOOP);
		
		ko = assets.getRegion("KO");
		stageCleared = assets.getRegion("stageCleared");
		gameWon = assets.getRegion("gameWon");
		
		font = assets.wendy;
	}
	
	/**
	 * Must be called once per frame; the blink timer uses the frame delta, so calling it more
	 * often speeds up blinking.
	 */
	public void renderWorld(World world) {
		blinker -= Gdx.graphics.getDeltaTime();
		// Example with blinkerTime 0.8: the timer falls from 0.8 past 0 to below -0.8, then resets
		// to 0.8.
		if(blinker < -blinkerTime) {
			blinker = blinkerTime;
		}		
		
		scaledCamera.update();
		batch.begin();
		
		if(drawBackground) {
			// The background sets its own projection matrices inside the same batch pass, so the
			// world projection has to be set again afterwards.
			renderBackground();
		}
		
		batch.setProjectionMatrix(scaledCamera.combined);
		
		// draw map
		renderLayer((TileLayer)world.getMap().getLayer(0));
		renderHealthPacks(world);
		renderKnifePacks(world);
		renderEnemies(world);
		renderParticles(world);
		renderPlayers(world);
		renderKnives(world);
		renderArrows(world);
		
		if(GameState.levelIntro) {
			// The helicopter appears only during a level intro, at a fixed spot for levels 0 and
			// 1; other levels draw nothing here.
			switch(GameState.currentLevel) {
				case 0:
					batch.draw(helicopter.getKeyFrame(TowersOfRage.stateTime), 135, 131);
					break;
				case 1:
					batch.draw(helicopter.getKeyFrame(TowersOfRage.stateTime), 199, 131);
					break;
			}
		}
		
		// The batch must be ended before the ShapeRenderer and the second UI batch pass can begin.
		batch.end();
		
		// draw sensors
		if(drawDebug) {
			renderDebug(world);
		}
		
		if(drawBackground) {
			renderUI();
		}
	}
	
	private void renderArrows(World world) {
		for(int i=0; i<world.arrows.size; i++) {
			Arrow arrow = world.arrows.get(i);
			// arrow.direction indexes the two animations, 0 for the left-facing and 1 for the
			// right-facing set, so it must be 0 or 1. Each arrow animates from its own stateTime.
			batch.draw(arrows[arrow.direction].getKeyFrame(arrow.stateTime), arrow.position.x, arrow.position.y);
		}
	}
	
	private void renderKnifePacks(World world) {
		for(int i=0; i<world.knifePacks.size; i++) {
			KnifePack kp = world.knifePacks.get(i);
			// Each pack animates from its own stateTime, so packs spawned at different times are
			// out of phase.
			batch.draw(knifePack.getKeyFrame(kp.stateTime), kp.position.x, kp.position.y);
		}
	}
	
	private void renderKnives(World world) {
		for(int i=0; i<world.knives.size; i++) {
			Knife knife = world.knives.get(i);
			batch.draw(this.knife, knife.position.x, knife.position.y);
		}
	}
	
	private void renderHealthPacks(World world) {
		for(int i=0; i<world.healthPacks.size; i++) {
			HealthPack hp = world.healthPacks.get(i);
			batch.draw(healthPack.getKeyFrame(hp.stateTime), hp.position.x, hp.position.y);
		}
	}
	
	private void renderParticles(World world) {		
		for(int i=0; i<world.particleEmitters.size; i++) {
			ParticleEmitter emitter = world.particleEmitters.get(i);
			
			for(int j=0; j<emitter.particles.size; j++) {
				Particle p = emitter.particles.get(j);
				batch.setColor(p.color);
				// Each particle is tinted with its own colour and drawn 2/3 of a world unit
				// square.
				batch.draw(bloodParticle, p.position.x, p.position.y, 2/3f, 2/3f);
			}
		}
		// Restores the tint so later draws in the same batch are not coloured by the last
		// particle.
		batch.setColor(Color.WHITE);
	}
	
	private void renderUI() {
		
		// A separate batch pass with the fixed UI camera, so the overlay stays put while the world
		// camera moves.
		batch.begin();
		batch.setProjectionMatrix(uiCamera.combined);
		
		// draw healthbar
	    Player player = Game.world.playerAgents.first();
	    batch.draw(healthBarBackground[player.type], 2, 75);
		// The cast makes this a float ratio before scaling to the 31-unit bar. For example, 60 of
		// 100 health gives 0.6 * 31 = 18.6 units of fill.
		float healthWidth = ((float)player.currentHealth / player.health) * 31;
		batch.draw(healthBar, 10, 77, healthWidth, 4);
		
		// A finished level takes priority over a failed one. The KO banner waits until the failure
		// is over half a second old.
		if (GameState.levelFinished) {
			batch.draw(stageCleared, 24, 40);
			if (blinker > 0) {
				font.draw(batch, "PRESS ANY KEY TO CONTINUE.", 25, 35);
			}
		} else if (GameState.levelFailed && GameState.failedSince > 0.5f) {
			batch.draw(ko, 62, 40);
			if (blinker > 0) {
				font.draw(batch, "PRESS ANY KEY TO CONTINUE.", 25, 35);
			}
		}
		
		// Checked separately from the level banners, so the win screen can draw on top of the
		// stage-cleared banner.
		if (GameState.gameFinished) {
			batch.draw(gameWon, 22, 45);
			if (blinker > 0) {
				font.draw(batch, "THANKS FOR PLAYING!", 40, 40);
				font.draw(batch, "A GAME BY EXAMPLE STUDIO", 35, 30);
			}
		}
		
		batch.end();		
	}
	
	/**
	 * Layer 0 uses a camera that never moves, so it stays fixed. Layers 1 to 4 follow the world
	 * camera's y, scaled by 0.15, 0.2, 0.25 and 0.3, so nearer layers scroll faster. Only vertical
	 * position changes.
	 */
	private void renderBackground() {
		backgroundCamera[0].update();
		batch.setProjectionMatrix(backgroundCamera[0].combined);
	    batch.draw(backgroundLayer[GameState.currentLevel][0], 0, -60);

	    // Example: with the world camera at y = 50, this camera sits at 50 * 0.15 + 50 = 57.5,
	    // while layer 4 sits at 50 * 0.3 + 25 = 40.
	    backgroundCamera[1].position.y = scaledCamera.position.y * 0.15f + 50;
	    backgroundCamera[1].update();
	    batch.setProjectionMatrix(backgroundCamera[1].combined);
	    batch.draw(backgroundLayer[GameState.currentLevel][1], 0, 0);

	    backgroundCamera[2].position.y = scaledCamera.position.y * 0.2f + 40;
	    backgroundCamera[2].update();
	    batch.setProjectionMatrix(backgroundCamera[2].combined);
	    batch.draw(backgroundLayer[GameState.currentLevel][2], 0, 0);

	    backgroundCamera[3].position.y = scaledCamera.position.y * 0.25f + 30;
	    backgroundCamera[3].update();
	    batch.setProjectionMatrix(backgroundCamera[3].combined);
	    batch.draw(backgroundLayer[GameState.currentLevel][3], 0, 0);

	    backgroundCamera[4].position.y = scaledCamera.position.y * 0.3f + 25;
	    backgroundCamera[4].update();
	    batch.setProjectionMatrix(backgroundCamera[4].combined);
	    batch.draw(backgroundLayer[GameState.currentLevel][4], 0, 0);
	}
	
	/**
	 * Tiles are stored as tiles[x][y] with 1-based tile-set indexes, and EMPTY cells are skipped.
	 * Rows are drawn from the top row down. Each tile goes at its grid index times the tile size,
	 * e.g. x = 3, y = 2 with 8x8 tiles lands at (24, 16).
	 */
	private void renderLayer(TileLayer layer) {
		// Resets the tint so tiles are not coloured by an earlier draw.
		batch.setColor(Color.WHITE);
		TileSet tileSet = layer.tileSet;
		
		for (int y=layer.height - 1; y>=0; y--) {
			for (int x=0; x<layer.width; x++) {
				if (layer.tiles[x][y] != TileLayer.EMPTY)
					batch.draw(tileSet.getTileRegion(layer.tiles[x][y] - 1), tileSet.tileWidth * x, tileSet.tileHeight * y);
			}
		}
	}
	
	private void renderPlayers(World world) {
		// While the player is in an elevator, no player sprite is drawn at all.
		if (GameState.inElevator) {
			return;
		}
		
		for (int i=0; i<world.playerAgents.size; i++) {
			Player agent = world.playerAgents.get(i);
			
			// Walking plays the walk animation from the agent's stateTime, and Idle freezes it on
			// frame 0. Any visual state not listed below draws nothing.
			if (agent.visualState == Agent.VisualState.Walking) { 
				batch.draw(assets.heroWalking[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
			} else if (agent.visualState == Agent.VisualState.Idle) { 
				batch.draw(assets.heroWalking[agent.type].getKeyFrame(0), agent.position.x, agent.position.y);
			} else if (agent.visualState == Agent.VisualState.PunchHighLeft) {
				if (agent.direction == Agent.LEFT) {
					batch.draw(assets.heroLeftPunchHigh02[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightPunchHigh02[agent.type], agent.position.x, agent.position.y);
				} 
			} else if (agent.visualState == Agent.VisualState.PunchHighRight) {
				if (agent.direction == Agent.LEFT) {
					batch.draw(assets.heroLeftPunchHigh01[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightPunchHigh01[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.PunchMiddleLeft) {
				if (agent.direction == Agent.LEFT) {
					batch.draw(assets.heroLeftPunchMiddle02[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightPunchMiddle02[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.PunchMiddleRight) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.heroLeftPunchMiddle01[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightPunchMiddle01[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.KickBottom) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.heroLeftKickBottom[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightKickBottom[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.KickMiddle) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.heroLeftKickMiddle[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightKickMiddle[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.KickHigh) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.heroLeftKickHigh[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightKickHigh[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitMiddle) {
				// Hit and die states test for RIGHT, so an agent facing right draws the Left-named
				// sprites and any other direction draws the Right-named ones.
				if (agent.direction == Agent.RIGHT) {
					batch.draw(assets.heroLeftHitMiddle[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightHitMiddle[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitHigh) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.heroLeftHitHigh[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightHitHigh[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitBottom) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.heroLeftHitBottom[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightHitBottom[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieBottom) {
				if (agent.direction == Agent.RIGHT) { 
					// Die states are animations keyed by stateTime, unlike the single-frame hit
					// and attack sprites.
					batch.draw(assets.heroLeftDieBottom[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightDieBottom[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieMiddle) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.heroLeftDieMiddle[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.heroRightDieMiddle[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieHigh) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.heroLeftDieHigh[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);			
				} else { 
					batch.draw(assets.heroRightDieHigh[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			}
		}
	}
	
	/**
	 * Mirrors renderPlayers with the enemy sprite arrays indexed by Enemy.type, but enemies are
	 * drawn even while GameState.inElevator is set.
	 */
	private void renderEnemies(World world) {
		for (int i=0; i<world.enemyAgents.size; i++) {
			Enemy agent = world.enemyAgents.get(i);
			
			if (agent.visualState == Agent.VisualState.Walking) {
				batch.draw(assets.enemyWalking[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
			} else if (agent.visualState == Agent.VisualState.Idle) { 
				batch.draw(assets.enemyWalking[agent.type].getKeyFrame(0), agent.position.x, agent.position.y);
			} else if (agent.visualState == Agent.VisualState.PunchHighLeft) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftPunchHigh02[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightPunchHigh02[agent.type], agent.position.x, agent.position.y);
				} 
			} else if (agent.visualState == Agent.VisualState.PunchHighRight) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftPunchHigh01[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightPunchHigh01[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.PunchMiddleLeft) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftPunchMiddle02[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightPunchMiddle02[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.PunchMiddleRight) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftPunchMiddle01[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightPunchMiddle01[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.KickBottom) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftKickBottom[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightKickBottom[agent.type], agent.position.x, agent.position.y);
				}
			}  else if (agent.visualState == Agent.VisualState.KickMiddle) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftKickMiddle[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightKickMiddle[agent.type], agent.position.x, agent.position.y);
				}
			}  else if (agent.visualState == Agent.VisualState.KickHigh) {
				if (agent.direction == Agent.LEFT) { 
					batch.draw(assets.enemyLeftKickHigh[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightKickHigh[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitBottom) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftHitBottom[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightHitBottom[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitMiddle) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftHitMiddle[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightHitMiddle[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.HitHigh) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftHitHigh[agent.type], agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightHitHigh[agent.type], agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieBottom) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftDieBottom[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightDieBottom[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieMiddle) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftDieMiddle[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				} else { 
					batch.draw(assets.enemyRightDieMiddle[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			} else if (agent.visualState == Agent.VisualState.DieHigh) {
				if (agent.direction == Agent.RIGHT) { 
					batch.draw(assets.enemyLeftDieHigh[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);			
				} else { 
					batch.draw(assets.enemyRightDieHigh[agent.type].getKeyFrame(agent.stateTime), agent.position.x, agent.position.y);
				}
			}
		}
	}
	
	/**
	 * Runs outside any SpriteBatch pass, using the world camera so shapes line up with the
	 * sprites. It makes an outline pass and then a translucent filled pass.
	 */
	private void renderDebug(World world) {
		shapeRenderer.setProjectionMatrix(scaledCamera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(Color.GREEN);
		
		for(int i=0; i<world.playerAgents.size; i++) {
			Agent agent = world.playerAgents.get(i);
			shapeRenderer.rect(agent.collisionRectangle.x, agent.collisionRectangle.y, agent.collisionRectangle.width, agent.collisionRectangle.height);
			shapeRenderer.rect(agent.hitSensor.x, agent.hitSensor.y, agent.hitSensor.width, agent.hitSensor.height);
		}
		
		// Red stays set after the enemy loop, so health pack collision areas are outlined in red
		// as well.
		shapeRenderer.setColor(Color.RED);
		for(int i=0; i<world.enemyAgents.size; i++) {
	 		Agent agent = world.enemyAgents.get(i);
	 		shapeRenderer.rect(agent.collisionRectangle.x, agent.collisionRectangle.y, agent.collisionRectangle.width, agent.collisionRectangle.height);
			shapeRenderer.rect(agent.hitSensor.x, agent.hitSensor.y, agent.hitSensor.width, agent.hitSensor.height);
		}
		
		for(int i=0; i<world.healthPacks.size; i++) {
			HealthPack hp = world.healthPacks.get(i);
			shapeRenderer.rect(hp.collisionArea.x, hp.collisionArea.y, hp.collisionArea.width, hp.collisionArea.height);
		}
		
		shapeRenderer.end();
		
		shapeRenderer.begin(ShapeType.Filled);
		// Blending is turned on only for this filled pass so the 0.3 and 0.5 alpha fills show the
		// scene through, and it is turned off again at the end.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		// Translucent red marks the targets every player is currently engaging and also the map's
		// collision zones.
		shapeRenderer.setColor(1, 0, 0, 0.3f);
		for(int i=0; i<world.playerAgents.size; i++) {
			Agent agent = world.playerAgents.get(i);
			for(int j=0; j<agent.currentTargets.size; j++) {
				Agent target = agent.currentTargets.get(j);
				shapeRenderer.rect(target.collisionRectangle.x, target.collisionRectangle.y, target.collisionRectangle.width, target.collisionRectangle.height);
			}
		}
		
		for (Rectangle rect : world.getMap().getCollisionZones()) {
			shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		}
		
		shapeRenderer.setColor(1, 1, 0, 0.3f);
		for (Rectangle rect : world.getMap().getDoorZones()) {
			shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		}
		
		shapeRenderer.setColor(0, 1, 0, 0.3f);
		for (Rectangle rect : world.getMap().getElevatorZones()) {
			shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		}
		
		shapeRenderer.setColor(1, 1, 1, 0.5f);
		// Only the first player's current sector is shown, as a half-transparent white fill.
		Player player = Game.world.playerAgents.first();
		shapeRenderer.rect(player.currentSector.x, player.currentSector.y, player.currentSector.width, player.currentSector.height);
		
		shapeRenderer.end();
	    Gdx.gl.glDisable(GL20.GL_BLEND);
	    // Leaves the shape colour white for the next caller.
	    shapeRenderer.setColor(Color.WHITE);
	}
}
