package com.alrovel.tor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.alrovel.tor.screen.Screen;

/**
 * Application base that runs one Screen at a time: each frame updates the current screen, then
 * presents it.
 */
public abstract class TowersOfRage implements ApplicationListener {
	/**
	 * Seconds since the application started, grown by each frame's delta.
	 */
	public static float stateTime;
	
	Screen screen;
	
	public abstract Screen getStartScreen();
	
	@Override
	public void create() {
		screen = getStartScreen();
	}
	
	/**
	 * The screen it replaces is disposed.
	 */
	public void setScreen(Screen screen) {
		this.screen.dispose();
		this.screen = screen;
	}
	
	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta;
		screen.update(delta);
		screen.present(delta);
	}
	
	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}
	
	@Override
	public void pause() {
		screen.pause();
	}
	
	@Override
	public void resume() {
		screen.resume();
	}
	
	@Override
	public void dispose() {
		screen.dispose();
	}
}
