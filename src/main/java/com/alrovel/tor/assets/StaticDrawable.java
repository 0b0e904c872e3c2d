/*
 * Drawable that ignores state time and returns the one region it was built with, such as the UI
 * cursor images.
 */
package com.alrovel.tor.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class StaticDrawable implements Drawable {
    private TextureRegion region;

    public StaticDrawable(TextureRegion region) {
        this.region = region;
    }

    @Override public TextureRegion getRegion(float stateTime) {
        return region;
    }
}
