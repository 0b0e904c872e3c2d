/*
 * Checks the menu selection over three entries. It wraps both ways: LEFT from 0 gives 2 and RIGHT
 * from 2 gives 0. D and A move it like RIGHT and LEFT. SPACE then opens the game with the selected
 * player type.
 */
package com.alrovel.tor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.screen.GameScreen;
import com.alrovel.tor.screen.MenuScreen;
import com.badlogic.gdx.Input.Keys;

public class MenuScreenTest extends GameHarness {

	@Test
	public void arrowsAndLettersMoveTheFrameWithWrapAroundAndSpaceBegins() throws Exception {
		final MenuScreen menu = (MenuScreen) screen();
		// The values are read on the game thread and asserted afterwards. The test relies on the
		// menu still showing with selection 0.
		int[] selections = onGame(() -> {
			int[] seen = new int[5];
			press(Keys.LEFT);
			seen[0] = menu.currentSelection;
			press(Keys.RIGHT);
			seen[1] = menu.currentSelection;
			press(Keys.D);
			seen[2] = menu.currentSelection;
			press(Keys.D);
			seen[3] = menu.currentSelection;
			press(Keys.A);
			seen[4] = menu.currentSelection;
			return seen;
		});
		assertEquals(2, selections[0]);
		assertEquals(0, selections[1]);
		assertEquals(1, selections[2]);
		assertEquals(2, selections[3]);
		assertEquals(1, selections[4]);

		onGame(() -> press(Keys.SPACE));
		// nextFrame waits until the screen switch has rendered.
		nextFrame();
		assertTrue(screen() instanceof GameScreen);
		assertEquals(1, GameState.playerType);
		assertEquals(1, (int) onGame(() -> Game.world.playerAgents.first().type));
	}
}
