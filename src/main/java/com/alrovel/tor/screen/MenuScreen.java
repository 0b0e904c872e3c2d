/*
 * Draws a character-select menu where the player cycles among three choices with the arrow or A/D
 * keys and confirms with space. On each frame, update advances a blink timer. present then draws
 * the background, logo, character strip, a highlight frame at the current choice and the blinking
 * prompt. Keys reach keyDown because present registers this screen as the input processor on every
 * frame. Confirming stores the index in GameState.playerType and hands control to a new
 * GameScreen.
 */
package com.alrovel.tor.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alrovel.tor.TowersOfRage;
import com.alrovel.tor.assets.Assets;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.renderer.WorldRenderer;
import com.alrovel.tor.sfx.SoundLibrary;

public class MenuScreen extends Screen implements InputProcessor {
	Assets assets;
	
	SpriteBatch batch;
	OrthographicCamera camera;
	TextureRegion background;
	TextureRegion title;
	TextureRegion characters;
	TextureRegion selection;
	BitmapFont font;
	/**
	 * Index of the highlighted character, kept within 0 to 2 by the wraparound in keyDown.
	 */
	public int currentSelection = 0;
	
	/**
	 * Counts down in update, and the prompt shows only while it is positive. With both values at
	 * 0.8, the prompt is visible for 0.8 seconds and then hidden for 0.8, because the reset
	 * happens only once the timer drops below -0.8.
	 */
	public float blinker = 0.8f;
	public float blinkerTime = 0.8f;
	
	public MenuScreen(TowersOfRage tof) {
		super(tof);
		
		assets = new Assets();
		// Loads the blip and elevator sounds that keyDown plays.
		SoundLibrary.load();
		
		batch = new SpriteBatch();		
		// Each world unit spans PIXEL_SIZE screen pixels. Centering the camera at half the
		// viewport puts world (0,0) at the bottom-left corner, the origin the draw coordinates in
		// present assume.
		camera = new OrthographicCamera(Gdx.graphics.getWidth() / WorldRenderer.PIXEL_SIZE, Gdx.graphics.getHeight() / WorldRenderer.PIXEL_SIZE);		
		camera.position.x = Gdx.graphics.getWidth() / (WorldRenderer.PIXEL_SIZE * 2);
		camera.position.y = Gdx.graphics.getHeight() / (WorldRenderer.PIXEL_SIZE * 2);
		camera.update();
		
		setupAssets();
	}
	
	private void setupAssets() {
		background = assets.getRegion("menuBackground");
		title = assets.getRegion("logo");
		selection = assets.getRegion("charSelection");
		characters = assets.getRegion("characters");
		font = assets.wendy;
	}

	@Override
	public void update(float deltaTime) {
		blinker -= deltaTime;
		if (blinker < -blinkerTime) {
			blinker = blinkerTime;
		}
	}

	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.graphics.getGLCommon();
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClearColor(0, 0, 0, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		batch.draw(background, 0, 0);
		batch.draw(title, 5, 30);
		batch.draw(characters, 41, 25);
		// The frame moves 27 units per choice, giving x = 39, 66 or 93, two units left of each
		// name label.
		batch.draw(selection, 39 + (currentSelection * 27.0f), 23);
		
		font.setColor(Color.WHITE);
		font.draw(batch, "JOE", 41, 26);
		font.draw(batch, "LEA", 68, 26);
		font.draw(batch, "BOB", 95, 26);
		
		if (blinker > 0) {
			font.draw(batch, "SELECT CHARACTER. SPACE TO BEGIN.", 12, 16);
		}
		
		batch.end();
		
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.LEFT || keycode == Keys.A) {
			currentSelection -= 1;
			// Stepping left from 0 wraps to 2 and stepping right from 2 wraps to 0, so the
			// highlight cycles through all three choices.
			if (currentSelection < 0) currentSelection = 2;
			SoundLibrary.blip.play();
		} else if (keycode == Keys.D || keycode == Keys.RIGHT) {
			currentSelection += 1;
			if (currentSelection > 2) currentSelection = 0;
			SoundLibrary.blip.play();
		} else if (keycode == Keys.SPACE) {
			GameState.playerType = currentSelection;
			tof.setScreen(new GameScreen(tof));
			SoundLibrary.elevator.play();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
