/*
 * Checks MapHandler in three ways. A saved level must load back to a map that describes the same.
 * Saving into a missing folder must throw GdxRuntimeException. Reading a file that ends early must
 * throw it too. describe turns a map into strings that can be compared one by one.
 */
package com.alrovel.tor;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.alrovel.tor.game.Game;
import com.alrovel.tor.map.Map;
import com.alrovel.tor.map.TileLayer;
import com.alrovel.tor.utils.MapHandler;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class MapHandlerTest extends GameHarness {

	/**
	 * Gives the size, then every tile name row by row with y outer and "-" for EMPTY, then the
	 * three zone lists and the floor count. A cell's stored value minus one is its tile set index,
	 * because TileLayer stores index plus one.
	 */
	static String[] describe(Map map) {
		TileLayer layer = (TileLayer) map.getLayer(0);
		StringBuilder tiles = new StringBuilder();
		for (int y = 0; y < map.height; y++) {
			for (int x = 0; x < map.width; x++) {
				int tile = layer.tiles[x][y];
				tiles.append(tile == TileLayer.EMPTY ? "-" : layer.tileSet.getTileRegion(tile - 1).name).append(',');
			}
		}
		return new String[] { map.width + "x" + map.height, tiles.toString(), map.getCollisionZones().toString(),
				map.getDoorZones().toString(), map.getElevatorZones().toString(), "floors " + map.etages.size };
	}

	@Test
	public void aSavedLevelLoadsBackWithTheSameTilesZonesAndFloors() throws Exception {
		openGame(0);
		File saved = File.createTempFile("level", ".gmap");
		saved.deleteOnExit();
		onGame(() -> {
			Game.goToLevel(2);
			String[] before = describe(Game.world.getMap());
			MapHandler.saveMap(new FileHandle(saved), Game.world.getMap());
			Map loaded = MapHandler.loadMap(new FileHandle(saved));
			// processEtages runs on the loaded map before describing it, so both floor counts are
			// taken after the same step.
			loaded.processEtages();
			String[] after = describe(loaded);
			for (int i = 0; i < before.length; i++) assertEquals(before[i], after[i]);
		});
	}

	@Test(expected = GdxRuntimeException.class)
	public void savingIntoAMissingFolderThrows() throws Exception {
		openGame(0);
		onGame(() -> MapHandler.saveMap(new FileHandle(new File("no-such-folder/level.gmap")), Game.world.getMap()));
	}

	@Test(expected = GdxRuntimeException.class)
	public void aMapCutOffBeforeItsTilesFailsToLoad() throws Exception {
		openGame(0);
		File cut = File.createTempFile("cut", ".gmap");
		cut.deleteOnExit();
		// The file stops right after the layer line, before any tile rows.
		new FileHandle(cut).writeString("16,10,16,16\nstreet001\ntl layer0\n", false);
		onGame(() -> {
			try {
				MapHandler.loadMap(new FileHandle(cut));
			} finally {
				// The failed load has cleared the shared tile set, which the level still draws with.
				Game.goToLevel(0);
			}
		});
	}
}
