/*
 * A pickup carrying a healthBoost amount. update only advances stateTime, and updateZones must be
 * called after position changes so the 3-by-3 collision box follows it.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class HealthPack {
    public Rectangle collisionArea;
    public Vector2 position;
    public float stateTime;
    public int healthBoost;

    public HealthPack(int healthBoost) {
        collisionArea = new Rectangle();
        this.position = new Vector2();
        this.healthBoost = healthBoost;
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
