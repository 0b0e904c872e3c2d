/*
 * Switches an elevator's tile in layer 0 of the world map between its closed and opened artwork.
 * Both methods read the tile value at (tileX, tileY) and find its atlas region name. They ask the
 * tile set for the matching opened or closed name and write that tile's index back into the same
 * cell. open also plays the elevator sound and sets opened.
 */
package com.alrovel.tor.map;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.sfx.SoundLibrary;

public class Elevator {
    public static int CLOSED_RED = 0;
    public static int CLOSED_GREEN = 1;
    public static int OPEN_RED = 2;
    public static int OPEN_GREEN = 3;

    public boolean opened;
    public int tileX;
    public int tileY;
    public int status;

    public Elevator() {
        this.opened = false;
    }

    public void open() {
        TileLayer tileLayer = (TileLayer)Game.world.getMap().getLayer(0);
        // Stored tile values are one greater than tile-set indices. The code subtracts 1 before
        // the region lookup and adds it back when writing.
        TextureAtlas.AtlasRegion atlasRegion = Game.assets.tileSet.getTileRegion(tileLayer.tiles[this.tileX][this.tileY] - 1);
        String openedTile = Game.assets.tileSet.getOpenedString(atlasRegion.name);
        int index = Game.assets.tileSet.getTileIndex(openedTile);

        tileLayer.tiles[tileX][tileY] = index + 1;
        SoundLibrary.elevator.play();
        opened = true;
    }

    public void close() {
        TileLayer tileLayer = (TileLayer)Game.world.getMap().getLayer(0);
        TextureAtlas.AtlasRegion atlasRegion = Game.assets.tileSet.getTileRegion(tileLayer.tiles[this.tileX][this.tileY] - 1);
        String closedTile = Game.assets.tileSet.getClosedString(atlasRegion.name);
        int index = Game.assets.tileSet.getTileIndex(closedTile);
        tileLayer.tiles[this.tileX][this.tileY] = index + 1;
    }
}
