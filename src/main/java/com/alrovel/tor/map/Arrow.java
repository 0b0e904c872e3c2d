/*
 * A temporary direction marker: update adds elapsed time to stateTime and asks the world to remove
 * the arrow once stateTime passes expiresIn, which starts at 3 seconds.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.math.Vector2;
import com.alrovel.tor.game.Game;

public class Arrow {
    public static int LEFT = 0;
    public static int RIGHT = 1;

    public Vector2 position;
    public int direction;
    public float stateTime;

    public float expiresIn;

    public Arrow() {
        this.position = new Vector2();
        this.expiresIn = 3f;
    }

    public void update(float dt) {
        stateTime += dt;

        if (stateTime > expiresIn) {
            Game.world.removeArrow(this);
        }
    }
}
