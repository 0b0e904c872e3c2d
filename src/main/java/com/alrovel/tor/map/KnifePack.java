/*
 * A knife pickup shaped like HealthPack but with no boost value. stateTime grows on each update,
 * and updateZones places a 3-by-3 collision box at position.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class KnifePack {
    public Rectangle collisionArea;
    public Vector2 position;
    public float stateTime;

    public KnifePack() {
        collisionArea = new Rectangle();
        this.position = new Vector2();
    }

    public void update(float dt) {
        stateTime += dt;
    }

    public void updateZones() {
        collisionArea.x = position.x;
        collisionArea.y = position.y;
        collisionArea.width = 3;
        collisionArea.height = 3;
    }
}
