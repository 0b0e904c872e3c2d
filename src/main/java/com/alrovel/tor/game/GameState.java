/*
 * Global flags and timers for the running level. update adds the frame delta to all four timers,
 * which are zeroed elsewhere when an event starts. On level 2 it also ends the game once the
 * boss's health reaches zero.
 */
package com.alrovel.tor.game;

import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.sfx.SoundLibrary;

public class GameState {

	public static int currentEtage = 0;
	public static int currentLevel = 0;
	public static float failedSince = 0.0f;
	public static float finishedSince = 0.0f;
	public static float introSince = 0.0f;
	public static boolean levelFailed = false;
	public static int playerType = 0;
	public static float elevatorSince = 0.0f;
	public static boolean levelFinished = false;
	public static boolean levelIntro = false;
	public static Enemy boss;
	public static boolean inElevator = false;
	public static boolean knockedDown = false;
	public static boolean gameFinished = false;
	
	public static void update(float delta) {
		failedSince += delta;
		finishedSince += delta;
		introSince += delta;
		elevatorSince += delta;
		
		// The boss is only read on level 2, so goToLevel must have set it before the first update
		// there.
		if (currentLevel == 2 && boss.currentHealth <= 0) {
			gameFinished = true;
			SoundLibrary.music.stop();
			SoundLibrary.victory.play();
		}
	}
	
}
