/*
 * Gives the texture region to draw for a given elapsed state time.
 */
package com.alrovel.tor.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Drawable {
    public TextureRegion getRegion(float stateTime);
}
