package com.alrovel.tor;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;

import com.alrovel.tor.game.Game;
import com.alrovel.tor.screen.GameScreen;
import com.alrovel.tor.screen.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglGraphics;

/**
 * Starts the program once per test JVM as a player does (Main.main) and runs each step on the
 * game's thread.
 */
public abstract class GameHarness {
	public static final float FRAME = 1 / 60f;

	@BeforeClass
	public static void startProgram() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 and LWJGL 2.9.0 ship x86 natives only",
				arch.equals("x86") || arch.equals("i386") || arch.equals("amd64") || arch.equals("x86_64"));
		if (Gdx.app == null) {
			Main.main(new String[0]);
		}
		nextFrame();
	}

	/**
	 * Ends the game loop the way closing the window does, so that OpenAL's device is closed before
	 * the JVM exits (its mixer thread may crash otherwise), but without the System.exit the
	 * program's configuration asks for.
	 */
	@AfterClass
	public static void closeProgram() throws Exception {
		if (!(Gdx.app instanceof LwjglApplication)) return;
		LwjglApplication app = (LwjglApplication) Gdx.app;
		Field config = LwjglGraphics.class.getDeclaredField("config");
		config.setAccessible(true);
		((LwjglApplicationConfiguration) config.get(app.getGraphics())).forceExit = false;
		app.stop();
	}

	public static <T> T onGame(Callable<T> step) throws Exception {
		FutureTask<T> task = new FutureTask<T>(step);
		Gdx.app.postRunnable(task);
		try {
			return task.get(120, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	public static void onGame(final Runnable step) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() {
				step.run();
				return null;
			}
		});
	}

	/** Returns once the game has rendered at least one more frame. */
	public static void nextFrame() throws Exception {
		onGame(new Runnable() { public void run() {} });
		onGame(new Runnable() { public void run() {} });
	}

	public static Screen screen() {
		return ((TowersOfRage) ((LwjglApplication) Gdx.app).getApplicationListener()).screen;
	}

	/** Presses or releases a key through the input processor the current screen registered. */
	public static void key(int keycode, boolean down) {
		if (down) Gdx.input.getInputProcessor().keyDown(keycode);
		else Gdx.input.getInputProcessor().keyUp(keycode);
	}

	public static void press(int keycode) {
		key(keycode, true);
		key(keycode, false);
	}

	/** Advances the game world by the given seconds, one frame at a time. */
	public static void step(float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			Game.world.update(FRAME);
		}
	}

	/** From the menu, moves the selection right playerType times and begins with SPACE. */
	public static void openGame(final int playerType) throws Exception {
		if (screen() instanceof GameScreen) return;
		onGame(new Runnable() {
			public void run() {
				for (int i = 0; i < playerType; i++) press(Keys.RIGHT);
				press(Keys.SPACE);
			}
		});
		nextFrame();
		assertTrue(screen() instanceof GameScreen);
	}
}
