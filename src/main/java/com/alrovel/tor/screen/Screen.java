/*
 * Base for screens: it keeps the TowersOfRage reference subclasses use to switch screens and
 * declares the per-frame and lifecycle methods each screen implements.
 */
package com.alrovel.tor.screen;

import com.alrovel.tor.TowersOfRage;

public abstract class Screen {
	TowersOfRage tof;
	
	public Screen(TowersOfRage tof) {
		this.tof = tof;		
	}
	
	public abstract void update (float deltaTime);
	
	public abstract void present (float deltaTime);

	public abstract void pause ();

	public abstract void resume ();

	public abstract void dispose ();

	public abstract void resize (int width, int height);
}
