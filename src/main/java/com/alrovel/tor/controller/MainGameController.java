/*
 * Once a level has failed or finished, any key pressed more than one second later restarts that
 * level or loads the next one through Game.goToLevel.
 */
package com.alrovel.tor.controller;

import com.badlogic.gdx.InputAdapter;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;

public class MainGameController extends InputAdapter {

	   @Override
	   public boolean keyDown (int keycode) {
		  
		  if (GameState.levelFailed && GameState.failedSince > 1.0f) {
			  Game.goToLevel(GameState.currentLevel); // restart current level
		  }
		  if (GameState.levelFinished && GameState.finishedSince > 1.0f) {
			  Game.goToLevel(GameState.currentLevel + 1); // advance to next level
		  }
		  
	      return super.keyDown(keycode);
	   }
}
