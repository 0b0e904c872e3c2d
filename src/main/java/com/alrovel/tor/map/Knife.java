/*
 * A thrown knife that moves horizontally and kills the enemies it touches while inside its current
 * sector. Outside that sector it looks for a door under its collision box. If there is no door, or
 * the door is closed, the knife is removed. An opened door lets it carry on into whatever sector
 * it now overlaps. Each hit drives the combo helpers to set the death animation, knockback,
 * delays, 10 damage and a random 4 to 7 blood.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.combo.ComboList;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;
import com.alrovel.tor.sfx.SoundLibrary;

public class Knife {
    public Vector2 position;
    public Vector2 velocity;
    public Rectangle collisionArea;
    public Rectangle currentSector;

    public Knife() {
        this.position = new Vector2();
        this.velocity = new Vector2();
        this.collisionArea = new Rectangle(0, 0, 2, 1);
    }

    public void update(float dt) {
        // Only x moves. The 2-by-1 collision box is then snapped to the new position before any
        // test.
        position.x += velocity.x * dt;

        collisionArea.x = position.x;
        collisionArea.y = position.y;

        // currentSector must be set before the first update because it is dereferenced here.
        if (currentSector.contains(position.x, position.y)) {
            Array<Agent> agents = Game.world.getAgentsInArea(collisionArea, false);

            for (int i = 0; i < agents.size; i++) {
                Enemy enemy = (Enemy)agents.get(i);
                Player player = Game.world.playerAgents.first();

                ComboList.setVisualState(player, enemy, player.visualState, Agent.VisualState.DieHigh);
                ComboList.setVelocity(player, enemy, 0, 0, 30, 7);
                ComboList.setDelays(player, enemy, 0.4f, 0.2f, 0.3f, 1.5f);
                ComboList.setDamage(enemy, 10);
                ComboList.blood(enemy, MathUtils.random(4, 7));
                SoundLibrary.die.play(1f, MathUtils.random(0.5f, 2), 0);
            }
        } else {
            Door door = Game.world.getDoorInArea(collisionArea);

            if (door != null && door.opened == false) {
                Game.world.removeKnife(this);
            } else if (door == null) {
                Game.world.removeKnife(this);
            } else if (door != null && door.opened == true) {
                // The sector found past an opened door becomes currentSector, so the next update
                // tests hits against that sector.
                Rectangle sector = Game.world.getSectorInArea(collisionArea, -1);

                if (sector != currentSector) {
                    currentSector = sector;
                }
            }
        }
    }
}
