/*
 * Reads and writes maps in a line-based text format. The first line holds the map size and the
 * second holds the tileset region names. Each later line is tagged: cz, dz and ez lines carry flat
 * x, y, width, height lists, and a tl line names a tile layer whose indices follow on the next
 * line. Tile indices point into the shared tileset in Game.assets, which loading rebuilds from the
 * name list.
 */
package com.alrovel.tor.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.alrovel.tor.assets.TileSet;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.map.Layer;
import com.alrovel.tor.map.Map;
import com.alrovel.tor.map.TileLayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class MapHandler {

	public static Map loadMap(FileHandle file) {
		Map map = null;
		String line = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.read()))) {
			// read map width, height, tile width, tile height
			line = reader.readLine();
			String[] splitString = line.split(",");
			// The tileset is emptied first so it holds only the regions named by this map.
			Game.assets.getTileSet().clear();
			// Only the first two header values are used; the tile size that saveMap writes twice
			// is ignored here.
			map = new Map(Integer.parseInt(splitString[0]), Integer.parseInt(splitString[1]));
			
			// read tileset region names
			line = reader.readLine();
			splitString = line.split(",");			
			for (String regionName : splitString) {
				Game.assets.getTileSet().add(Game.assets.getRegion(regionName));
			}
			
			// Lines without a known tag are skipped, including the blank lines saveMap writes for
			// empty zone lists.
			while (true) {
				line = reader.readLine();
				if (line == null) break;
				
				if (line.startsWith("tl")) {
					readTileLayer(reader, map, line);
				} else if (line.startsWith("cz")) {
					readZones(reader, map, line, Map.COLLISION_ZONE);
				} else if (line.startsWith("dz")) {
					readZones(reader, map, line, Map.DOOR_ZONE);
				} else if (line.startsWith("ez")) {
					readZones(reader, map, line, Map.ELEVATOR_ZONE);
				}
			}
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
		
		return map;
	}

	private static void readZones(BufferedReader reader, Map map, String line, int zoneType) {
		line = line.substring(3); // skip the zone tag
		String[] rects = line.split(",");
		// Values are taken in groups of four. For "cz 0,0,16,16,32,0,16,16" there are 8 values,
		// which gives 2 rectangles; any values left over past a full group are ignored.
		int cnt = rects.length / 4;
		int index = 0;
		for (int i = 0; i < cnt; i++) {
			Rectangle rect = new Rectangle(Integer.parseInt(rects[index++]), Integer.parseInt(rects[index++]), 
					Integer.parseInt(rects[index++]), Integer.parseInt(rects[index++]));
			
			if (zoneType == Map.COLLISION_ZONE) 
				map.addCollisionZone(rect);
			else if (zoneType == Map.DOOR_ZONE)
				map.addDoorZone(rect);
			else if (zoneType == Map.ELEVATOR_ZONE)
				map.addElevatorZone(rect);
		}
	}

	private static void readTileLayer(BufferedReader reader, Map map, String line) throws IOException {
		// Drops the "tl " tag, leaving the layer name.
		line = line.substring(3);
		TileLayer layer = map.addTileLayer(Game.assets.getTileSet());
		layer.name = line.trim();
		line = reader.readLine();
		String[] tiles = line.split(",");
		int index = 0;
		// Indices are read row by row with x changing fastest, so the next line needs at least
		// width times height values. A -1 marks an empty cell, which is left unpainted.
		for (int y = 0; y < map.height; y++) {
			for (int x = 0; x < map.width; x++) {
				int tileIndex = Integer.parseInt(tiles[index++]);
				if (tileIndex != -1) {
					layer.paint(x, y, tileIndex);
				}
			}
		}
	}  
	
	public static void saveMap(FileHandle file, Map map) {
		try (BufferedWriter output = new BufferedWriter(new FileWriter(file.file()))) {
			
			// write MAP width, height, tile width, tile height
			output.write(map.width + "," + map.height);
			output.write("," + Game.TILE_SIZE + "," + Game.TILE_SIZE);
			output.newLine();
			
			// write tileset
			writeTileSet(output, Game.assets.getTileSet());	
			output.newLine();
		
			// write collision, door and elevator zones
			writeZones(output, "cz ", map.getCollisionZones());
			output.newLine();
			writeZones(output, "dz ", map.getDoorZones());
			output.newLine();
			writeZones(output, "ez ", map.getElevatorZones());
			output.newLine();
			
			// write layers
			writeLayers(output, map.getPreLayers());
			output.newLine();
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	private static void writeZones(BufferedWriter output, String prefix, Array<Rectangle> zones) 
											throws IOException {
		// An empty list writes nothing, but the caller still adds a newline, which leaves a blank
		// line that loadMap skips.
		if (zones.size == 0) return;
		output.write(prefix);
		for (int i = 0; i < zones.size; i++) {
			Rectangle rect = zones.get(i);
			if (i > 0) output.write(",");
			output.write(((int)rect.x) + "," + ((int)rect.y) + "," + ((int)rect.width) 
												+ "," + ((int)rect.height));
		}
	}

	private static void writeTileSet(BufferedWriter output, TileSet tileSet) throws IOException {
		for (int i = 0; i < tileSet.regions.size; i++) {
			if (i > 0) {
				output.write(",");
			}
			output.write(tileSet.regions.get(i).name);
		}
	}
	
	private static void writeLayers(BufferedWriter output, Array<Layer> layers) throws IOException {
		for (int i = 0; i < layers.size; i++) {
			Layer layer = layers.get(i);
			if (i > 0) output.newLine();
			if (layer instanceof TileLayer) {
				TileLayer tileLayer = (TileLayer)layer;
				output.write("tl " + layer.name);
				output.newLine();
				for (int y = 0; y < tileLayer.tiles[0].length; y++) {
					for (int x = 0; x < tileLayer.tiles.length; x++) {
						if (x + y > 0)
							output.write(",");
						// Each stored value is written minus one, so a stored 0 comes out as -1,
						// the empty marker that loadMap skips. The y-outer, x-inner order matches
						// readTileLayer, and the x + y > 0 check puts a comma before every value
						// except the first.
						output.write(Integer.toString(tileLayer.tiles[x][y] - 1));
					}
				}
			}
		}
	}
	
}
