/*
 * Turns key presses into player actions: A/D or the arrow keys walk, and N or M throws a knife if
 * any are left, then punches or kicks. On release, the player goes idle unless the opposite
 * direction is still held, in which case it walks that way. Both handlers ignore every key while
 * GameState reports the elevator, a knockdown, a failed level or the finished game.
 */
package com.alrovel.tor.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.objects.Player;

public class AgentController extends InputAdapter {

	   /**
	    * The player receiving the commands; Game.goToLevel replaces it each time it builds a
	    * level.
	    */
	   public Player player;
	   
	   public AgentController(Player player) {
	      this.player = player;
	   }

	   @Override
	   public boolean keyDown (int keycode) {
	      if (GameState.inElevator || GameState.knockedDown || GameState.levelFailed || GameState.gameFinished)
	    	  return false;
	      if (keycode == Keys.A || keycode == Keys.LEFT) {
	    	  player.walkLeft();
	      } else if (keycode == Keys.D || keycode == Keys.RIGHT) {
	         player.walkRight();
	      } else if (keycode == Keys.N) {
	    	  // The knife count drops before the throw, so a count of 1 allows exactly one throw.
	    	  if (player.knifeCount > 0) {
	    		  player.knifeCount--;
	    		  player.throwKnife();
	    	  }
	    	  player.punch();
	      } else if (keycode == Keys.M) {
	    	  if (player.knifeCount > 0) {
	    		  player.knifeCount--;
	    		  player.throwKnife();
	    	  }
	    	  player.kick();
	      }
	      return super.keyDown(keycode);
	   }
	   @Override
	   public boolean keyUp (int keycode) {
		  if (GameState.inElevator || GameState.knockedDown || GameState.levelFailed || GameState.gameFinished)
		      return false;
	      if (keycode == Keys.A || keycode == Keys.LEFT) {
	         // Releasing left while right is still down, e.g. A up with D held, resumes walking
	         // right instead of stopping.
	         if (!Gdx.input.isKeyPressed(Keys.D) && !Gdx.input.isKeyPressed(Keys.RIGHT)) {
	            player.idle();
	         } else {
	            player.walkRight();
	         }
	      } else if (keycode == Keys.D || keycode == Keys.RIGHT) {
	         if (!Gdx.input.isKeyPressed(Keys.A) && !Gdx.input.isKeyPressed(Keys.LEFT)) {
	            player.idle();
	         } else {
	            player.walkLeft();
	         }
	      }
	      return super.keyUp(keycode);
	   }
}
