/*
 * Packs the sprite images into a texture atlas, then starts the desktop application with
 * TowersOfRageGame in a 1024 by 600 window. Packing completes before the application is created,
 * so the atlas the game loads at start-up is already rebuilt.
 */
package com.alrovel.tor;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.imagepacker.TexturePacker2;

public class Main {
    public static void main (String[] argv) {
        TexturePacker2.Settings packerSettings = new TexturePacker2.Settings();
        // Two pixels of padding on each axis keep neighbouring sprites apart inside the packed
        // page.
        packerSettings.paddingX = 2;
        packerSettings.paddingY = 2;
        packerSettings.maxWidth = 1024;
        packerSettings.maxHeight = 1024;
        packerSettings.fast = false;
        packerSettings.combineSubdirectories = true;
        packerSettings.flattenPaths = true;
        // Transparent borders are kept, so each sheet keeps the full size that Assets cuts into
        // equal cells.
        packerSettings.stripWhitespaceX = false;
        packerSettings.stripWhitespaceY = false;
        // Nearest filtering keeps pixel edges sharp when sprites are scaled.
        packerSettings.filterMin = Texture.TextureFilter.Nearest;
        packerSettings.filterMag = Texture.TextureFilter.Nearest;
        // The sprite images in ../images are packed into gfx/gfx.atlas, the atlas Assets loads.
        TexturePacker2.process(packerSettings, "../images", "gfx", "gfx");
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Towers Of Rage";
        cfg.useGL20 = true;
        cfg.width = 1024;
        cfg.height = 600;

        new LwjglApplication(new TowersOfRageGame(), cfg);
    }
}
