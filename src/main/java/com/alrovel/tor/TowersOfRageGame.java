/*
 * Concrete game whose start screen is a new MenuScreen bound to this game.
 */
package com.alrovel.tor;

import com.alrovel.tor.screen.MenuScreen;
import com.alrovel.tor.screen.Screen;

public class TowersOfRageGame extends TowersOfRage {
    @Override public Screen getStartScreen(){ return new MenuScreen(this); };
}
