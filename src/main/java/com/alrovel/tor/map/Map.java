/*
 * Holds a level's tile layers and its raw collision, door and elevator rectangles, then splits
 * them into per-floor Etage objects. First the tile layer is filled and the zones are added. Then
 * processEtages counts floors from the tile rows and hands each zone to the floor its y coordinate
 * falls on, creating Door and Elevator records along the way. update ticks every layer, then every
 * floor. getZoneAt and removeZone work on the unsplit lists.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.assets.TileSet;
import com.alrovel.tor.game.Game;

public class Map {
    public static int COLLISION_ZONE = 0;
    public static int DOOR_ZONE = 1;
    public static int ELEVATOR_ZONE = 2;

    /**
     * Index 0 must be a TileLayer, because processEtages and Elevator cast it without checking.
     */
    private Array<Layer> preLayers;

    public Array<Rectangle> collisionZones = new Array<Rectangle>();
    public Array<Rectangle> doorZones = new Array<Rectangle>();
    public Array<Rectangle> elevatorZones = new Array<Rectangle>();

    public final int width,height;

    public Array<Etage> etages;

    public Map(int width, int height) {
        this.width = width;
        this.height = height;
        preLayers = new Array<Layer>();
        etages = new Array<Etage>();
    }

    public void update(float dt) {
        for (Layer layer : preLayers) {
            layer.update(dt);
        }

        for (Etage etage : etages) {
            etage.update(dt);
        }
    }

    /**
     * Needs a tile layer at index 0 and filled zone lists beforehand. Floors already present in
     * etages are kept, and the new ones are appended after them.
     */
    public void processEtages() {
        TileLayer tileLayer = (TileLayer)preLayers.get(0);

        int emptyRow = 0;
        int numberOfFloors = 0;

        // Find the first empty row of tiles
        for (int y = 0; y < height; y++) {
            // emptyRow keeps y only if every tile in row y is EMPTY. Any filled tile resets it to
            // -1, and the loop stops at the first fully empty row.
            emptyRow = y;

            for (int x = 0; x < width; x++) {
                if (tileLayer.tiles[x][y] != TileLayer.EMPTY) {
                    emptyRow = -1;
                }
            }

            if (emptyRow != -1) {
                break;
            }
        }

        // The floor count is the first empty row minus one. With rows 0 to 3 filled and row 4
        // empty, this gives 4 - 1 = 3 floors. With no empty row, -1 becomes -2. With an empty row
        // 0 or 1, the value becomes -1 or 0. All three cases return without creating floors.
        emptyRow--;

        if (emptyRow <= 0) {
            return;
        }

        numberOfFloors = emptyRow;

        // Crear pisos
        for (int i = 0; i < numberOfFloors; i++) {
            Etage floor = new Etage();
            etages.add(floor);
        }

        // Pongo las zonas de colisioens
        for (Rectangle collisionZone : collisionZones) {
            // Tile row r maps to floor index r - 1, so row 1 is the first floor. For example, a
            // zone at y = 2.5 tiles gives floor(2.5) - 1 = 1. Every zone must lie in rows 1
            // through numberOfFloors for etages.get to succeed.
            int floor = (int)Math.floor(collisionZone.y / Game.TILE_SIZE) - 1;
            Etage etage = etages.get(floor);
            etage.collisionZones.add(collisionZone);
        }

        // Pongo las zonas de puertas
        for (Rectangle doorZone : doorZones) {
            int floor = (int)Math.floor(doorZone.y / Game.TILE_SIZE) - 1;
            Etage etage = etages.get(floor);
            etage.doorZones.add(doorZone);

            Door door = new Door();
            // The zone rectangle itself is the key that getDoorInArea later looks up. The door's
            // tile coordinates come from the zone's lower-left corner.
            etage.doorMapping.put(doorZone, door);
            door.tileX = (int)Math.floor(doorZone.x / Game.TILE_SIZE);
            door.tileY = (int)Math.floor(doorZone.y / Game.TILE_SIZE);
        }

        // Pongo las zonas de elevimiento
        for (Rectangle elevator : elevatorZones) {
            int floor = (int)Math.floor(elevator.y / Game.TILE_SIZE) - 1;
            Etage etage = etages.get(floor);
            etage.elevatorZone = elevator;

            // A floor holds one elevator. If several elevator zones share a floor, the last one
            // processed replaces the others.
            etage.elevator = new Elevator();
            etage.elevator.tileX = (int)Math.floor(elevator.x / Game.TILE_SIZE);
            etage.elevator.tileY = (int)Math.floor(elevator.y / Game.TILE_SIZE);
        }
    }

    public TileLayer addTileLayer(TileSet tileSet) {
        TileLayer layer = new TileLayer(width, height, tileSet);
        preLayers.add(layer);
        return layer;
    }

    public Etage getEtage(int index) {
        // Returns null only when no floors exist. An out-of-range index on a non-empty list still
        // throws from Array.get.
        if (etages.size > 0) {
            return etages.get(index);
        }

        return null;
    }

    public void addCollisionZone(Rectangle zone) {
        collisionZones.add(zone);
    }

    public void removeCollisionZone(Rectangle zone) {
        collisionZones.removeValue(zone, true);
    }

    public void addDoorZone(Rectangle zone) {
        doorZones.add(zone);
    }

    public void removeDoorZone(Rectangle zone) {
        doorZones.removeValue(zone, true);
    }

    public void addElevatorZone(Rectangle zone) {
        elevatorZones.add(zone);
    }

    public void removeElevatorZone(Rectangle zone) {
        elevatorZones.removeValue(zone, true);
    }

    public int getNumberOfLayers() {
        return preLayers.size;
    }

    public Array<Layer> getPreLayers() {
        return preLayers;
    }

    public Array<Rectangle> getCollisionZones() {
        return collisionZones;
    }

    public Array<Rectangle> getDoorZones() {
        return doorZones;
    }

    public Array<Rectangle> getElevatorZones() {
        return elevatorZones;
    }

    public Layer getLayer(int index) {
        return preLayers.get(index);
    }

    public Rectangle getZoneAt(float x, float y) {
        // Searches by kind in a fixed order: elevator, then door, then collision. A point inside
        // overlapping zones therefore resolves to the elevator or door first.
        for (Rectangle elevatorZone : elevatorZones) {
            if (elevatorZone.contains(x, y)) {
                return elevatorZone;
            }
        }

        for (Rectangle doorZone : doorZones) {
            if (doorZone.contains(x, y)) {
                return doorZone;
            }
        }

        for (Rectangle collisionZone : collisionZones) {
            if (collisionZone.contains(x, y)) {
                return collisionZone;
            }
        }

        return null;
    }

    public void removeZone(Rectangle zone) {
        // Removal is by identity and is tried on all three lists, so the caller need not know the
        // zone's kind. Floor lists already built by processEtages are left unchanged.
        collisionZones.removeValue(zone, true);
        doorZones.removeValue(zone, true);
        elevatorZones.removeValue(zone, true);
    }
}
