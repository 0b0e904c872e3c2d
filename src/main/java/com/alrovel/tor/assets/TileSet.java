/*
 * Collects atlas regions in insertion order and maps each region name to its index, so tiles can
 * be fetched by number or by name. Adding a closed door or elevator region also queues the name of
 * its open variant. loadLaterStuff later fetches those queued names from Game.assets and adds
 * them, so it has to run after the closed regions are added.
 */
package com.alrovel.tor.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.alrovel.tor.game.Game;

public class TileSet {
    public Array<AtlasRegion> regions;
	private ObjectIntMap<String> mapping;
    public int tileWidth, tileHeight;
    public boolean addExtraTiles = true;
	
	public TileSet(int tileWidth, int tileHeight) {
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		regions = new Array<AtlasRegion>();
		mapping = new ObjectIntMap<String>();
	}

	public AtlasRegion getTileRegion(int tileIndex) {
		return regions.get(tileIndex);
	}
	
	public AtlasRegion getTileRegion(String name) {
		// -1 marks a miss, so an unknown name gives null instead of an index error.
		int index = mapping.get(name, -1);
		if (index != -1) return regions.get(index);
		else return null;
	}
	
	public int getTileIndex(String name) {
		return mapping.get(name, -1);
	}
	
	public void add(AtlasRegion region) {
		regions.add(region);
		// A repeated name is remapped to the newest index, while the older region stays in the
		// array.
		mapping.put(region.name, regions.size - 1);
        if(addExtraTiles && region.name.contains("DoorClosed")) {
            // Drops the nine-character Closed-plus-number suffix: DoorClosed001 gives Door and
            // number 001, so DoorOpen001 is queued.
            String openedString = region.name.substring(0, region.name.length() - 9);
            String number = region.name.substring(region.name.length() - 3);
            openedString += "Open" + number;
            loadLater.add(openedString);
        } else if(addExtraTiles && region.name.contains("ElevatorClosed")) {
            String openedString = region.name.substring(0, region.name.length() - 9);
            String number = region.name.substring(region.name.length() - 3);
            openedString += "Open" + number;
            loadLater.add(openedString);
        }

	}

    public String getOpenedString(String closedDoorString) {
        String openedString = closedDoorString.substring(0, closedDoorString.length() - 9);
        String number = closedDoorString.substring(closedDoorString.length() - 3);
        openedString += "Open" + number;
        return openedString;
    }

    public String getClosedString(String openDoorString) {
        // Drops seven characters, Open plus a three-character number: DoorOpen001 gives Door and
        // 001, so DoorClosed001.
        String closedString = openDoorString.substring(0, openDoorString.length() - 7);
        String number = openDoorString.substring(openDoorString.length() - 3);
        closedString += "Closed" + number;
        return closedString;
    }
	
	public void add(AtlasRegion... regions) {
		for (AtlasRegion region: regions) add(region);
	}

    private Array<String> loadLater = new Array<String>();
    public void loadLaterStuff() {
        // clear() empties the queue, so each load adds its open regions once.
        for(String asset : loadLater) {
            AtlasRegion region = Game.assets.getRegion(asset);
            add(region);
        }
    }

	public void clear() {
		regions.clear();
		mapping.clear();
		loadLater.clear();
	}
	
	public boolean contains(AtlasRegion region) {
		// Passing true makes the check use identity rather than equals.
		return regions.contains(region, true);
	}
	
	public boolean contains(String regionAlias) {
		return mapping.containsKey(regionAlias);
	}
	
}
