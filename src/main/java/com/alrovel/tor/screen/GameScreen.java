package com.alrovel.tor.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.alrovel.tor.TowersOfRage;
import com.alrovel.tor.assets.Assets;
import com.alrovel.tor.combo.ComboList;
import com.alrovel.tor.controller.AgentController;
import com.alrovel.tor.controller.MainGameController;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.renderer.WorldRenderer;

/**
 * The game itself: advances Game.world and draws it, and hands key input to the player's
 * controller and to the controller that restarts or advances levels.
 */
public class GameScreen extends Screen {
	WorldRenderer renderer;
	InputMultiplexer input;
	
	public GameScreen(TowersOfRage tof) {
		super(tof);
		
		// Game sets Game.assets, and the renderer sets Game.gameCamera, both of which goToLevel
		// needs.
		new Game(new Assets());
		renderer = new WorldRenderer(Game.assets);
		new ComboList();
		// goToLevel points the controller at each new player.
		Game.controller = new AgentController(null);
		input = new InputMultiplexer(Game.controller, new MainGameController());
		Game.goToLevel(0);
	}

	@Override
	public void update(float deltaTime) {
		Game.world.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.graphics.getGLCommon();
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClearColor(0, 0, 0, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		renderer.renderWorld(Game.world);
		
		// Registered each frame, as MenuScreen does, so this screen takes key input once shown.
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		renderer.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}
}
