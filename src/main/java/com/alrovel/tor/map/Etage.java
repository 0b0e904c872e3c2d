/*
 * Holds one floor's enemies, collision sectors, door zones and optional elevator.
 * Map.processEtages fills the zone lists, the door mapping and the elevator. addEnemy files each
 * enemy under the first collision sector its rectangle overlaps, so activateSector can make every
 * enemy in that sector seek. Each update ticks the enemies. Once none remain on the current floor,
 * it opens the elevator and shows an arrow pointing the player toward it.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;

public class Etage {
    public Array<Enemy> enemies;
    Array<Rectangle> doorZones;
    public Array<Rectangle> collisionZones;
    public Rectangle elevatorZone;
    public Elevator elevator;

    // Map reference doors
    public ObjectMap<Rectangle,Door> doorMapping;
    /**
     * Keys are rectangles taken from collisionZones. Each value lists the enemies whose collision
     * rectangle overlapped that zone when they were added.
     */
    public ObjectMap<Rectangle, Array<Enemy>> sectorMapping;


    // Height references
    float groundLevel;
    float levelBegin;
    float levelEnd;

    public Etage() {
        this.enemies = new Array<Enemy>();
        this.doorZones = new Array<Rectangle>();
        this.collisionZones = new Array<Rectangle>();
        this.doorMapping = new ObjectMap<Rectangle,Door>();
        this.sectorMapping = new ObjectMap<Rectangle, Array<Enemy>>();
    }

    public void update(float dt) {
        for (Enemy enemy : enemies) {
            enemy.update(dt);
        }

        // The !elevator.opened check stops a second opening after open() sets opened. A cleared
        // floor that is not the current one waits until it becomes current.
        if (enemies.size == 0 && elevator != null && !elevator.opened) {
            if (Game.world.currentEtage == this) {
                elevator.status = Elevator.OPEN_GREEN;

                elevator.open();
                GameState.elevatorSince = 0;

                // Point the player towards the elevator
                Player player = Game.world.playerAgents.first();

                // Compares the elevator's left edge in world units with the player's x. For
                // example, tileX 10 with a tile size of 8 gives 80, so a player at x 50 gets a
                // RIGHT arrow.
                if (elevator.tileX * Game.TILE_SIZE > player.position.x) {
                    Game.world.showArrow(player.position.x - 3f, player.position.y + 5f, Arrow.RIGHT);
                } else {
                    Game.world.showArrow(player.position.x - 3f, player.position.y + 5f, Arrow.LEFT);
                }
            }
        }
    }

    public void activateSector(Rectangle zone) {
        // A zone with no enemies filed under it yields null, and the call then does nothing.
        Array<Enemy> enemies = sectorMapping.get(zone);

        if (enemies == null) {
            return;
        }

        for (int i = 0; i < enemies.size; i++) {
            Enemy enemy = enemies.get(i);
            enemy.seek();
        }
    }

    public void addEnemy(Enemy enemy) {
        enemies.add(enemy);
        enemy.etage = this;

        // Zona de colision
        Rectangle area = getSectorInArea(enemy.collisionRectangle);

        if (area != null) {
            enemy.currentSector = area;

            Array<Enemy> listOfEnemies = sectorMapping.get(area);

            if (listOfEnemies == null) {
                listOfEnemies = new Array<Enemy>();
                sectorMapping.put(area, listOfEnemies);
            }

            listOfEnemies.add(enemy);

        } else {
            Gdx.app.log("Sector", "No sector found.");
        }
    }

    public void removeEnemy(Enemy enemy) {
        enemies.removeValue(enemy, true);

        Array<Enemy> enemies = sectorMapping.get(enemy.owningSector);

        if (enemies != null) {
            enemies.removeValue(enemy, true);
        } else {
            Gdx.app.log("Evil", "Evil things will happen now.");
        }
    }

    public Door getDoorInArea(Rectangle area) {
        Door door = null;
        // Returns the Door of the first door zone in list order that overlaps area, or null when
        // none does.
        for (Rectangle zone : doorZones) {
            if (zone.overlaps(area)) {
                door = doorMapping.get(zone);
                break;
            }
        }
        return door;
    }

    public Rectangle getSectorInArea(Rectangle area) {
        // Rectangle.overlaps uses strict comparisons, so a rectangle that only touches a zone's
        // edge does not count as inside it.
        for (Rectangle collisionZone : collisionZones) {
            if (collisionZone.overlaps(area)) {
                return collisionZone;
            }
        }

        return null;
    }

}
