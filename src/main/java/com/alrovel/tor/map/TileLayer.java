package com.alrovel.tor.map;

import com.alrovel.tor.assets.TileSet;

/**
 * Grid of tiles indexed [x][y]. A cell holds its tileset index plus one, so EMPTY (0) marks an
 * empty cell.
 */
public class TileLayer extends Layer {
    public static int EMPTY = 0;

    public int width, height;
    public TileSet tileSet;
    public int[][] tiles;

    public TileLayer(int width, int height, TileSet tileSet) {
        this.width = width;
        this.height = height;
        this.tileSet = tileSet;
        this.tiles = new int[width][height];
    }

    public void paint(int x, int y, int tileIndex) {
        tiles[x][y] = tileIndex + 1;
    }

    @Override
    public void update(float dt) {
    }
}
