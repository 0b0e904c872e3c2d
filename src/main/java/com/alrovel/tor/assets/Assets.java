/*
 * Loads the packed sprite atlas synchronously and, when constructed, cuts it into per-character
 * frames and animations, and also loads the font and tile set. Player sprites sit in arrays of
 * three, one slot per hero sheet, and enemy sprites in arrays of eleven, one per enemy sheet.
 * loadAgents fills every array from the same fixed frame order. processObjectSet builds object
 * sets of static drawables on demand, and getObjectSet looks them up by type.
 */
package com.alrovel.tor.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.alrovel.tor.game.Game;

/**
 * Class that loads assets
 */
public class Assets {
    public AssetManager assetManager;
    public TileSet tileSet;
    /**
     * Holds only the sets built by processObjectSet.
     */
    private IntMap<ObjectSet> objectSets = new IntMap<ObjectSet>();
    /**
     * Set by load and read by loadAgents and the region lookups, so load must run first.
     */
    private TextureAtlas gfxAtlas;

    //--- Player
    public TextureRegion[] heroLeftPunchHigh01 = new TextureRegion[3];
    /**
     * Slot i holds the frame from sheet hero0(i+1), that is hero01 to hero03.
     */
    public TextureRegion[] heroLeftPunchHigh02 = new TextureRegion[3];
    public TextureRegion[] heroLeftPunchMiddle01 = new TextureRegion[3];
    public TextureRegion[] heroLeftPunchMiddle02 = new TextureRegion[3];
    public TextureRegion[] heroRightPunchHigh01 = new TextureRegion[3];
    public TextureRegion[] heroRightPunchHigh02 = new TextureRegion[3];
    public TextureRegion[] heroRightPunchMiddle01 = new TextureRegion[3];
    public TextureRegion[] heroRightPunchMiddle02 = new TextureRegion[3];

    public TextureRegion[] heroLeftKickHigh = new TextureRegion[3];
    public TextureRegion[] heroLeftKickMiddle = new TextureRegion[3];
    public TextureRegion[] heroLeftKickBottom = new TextureRegion[3];
    public TextureRegion[] heroRightKickHigh = new TextureRegion[3];
    public TextureRegion[] heroRightKickMiddle = new TextureRegion[3];
    public TextureRegion[] heroRightKickBottom = new TextureRegion[3];

    public TextureRegion[] heroLeftHitHigh = new TextureRegion[3];
    public TextureRegion[] heroLeftHitMiddle = new TextureRegion[3];
    public TextureRegion[] heroLeftHitBottom = new TextureRegion[3];
    public TextureRegion[] heroRightHitHigh = new TextureRegion[3];
    public TextureRegion[] heroRightHitMiddle = new TextureRegion[3];
    public TextureRegion[] heroRightHitBottom = new TextureRegion[3];

    /**
     * Each death animation shows its frames for 0.1 s apiece and plays once, the default mode.
     */
    public Animation[] heroLeftDieHigh = new Animation[3];
    public Animation[] heroLeftDieMiddle = new Animation[3];
    public Animation[] heroLeftDieBottom = new Animation[3];
    public Animation[] heroRightDieHigh = new Animation[3];
    public Animation[] heroRightDieMiddle = new Animation[3];
    public Animation[] heroRightDieBottom = new Animation[3];

    /**
     * One looping two-frame walk per hero.
     */
    public Animation[] heroWalking = new Animation[3];

    //--- Enemies
    public TextureRegion[] enemyLeftPunchHigh01 = new TextureRegion[11];
    /**
     * Slot i holds the frame from sheet enemy(i+1), that is enemy1 to enemy11.
     */
    public TextureRegion[] enemyLeftPunchHigh02 = new TextureRegion[11];
    public TextureRegion[] enemyLeftPunchMiddle01 = new TextureRegion[11];
    public TextureRegion[] enemyLeftPunchMiddle02 = new TextureRegion[11];
    public TextureRegion[] enemyRightPunchMiddle01 = new TextureRegion[11];
    public TextureRegion[] enemyRightPunchMiddle02 = new TextureRegion[11];
    public TextureRegion[] enemyRightPunchHigh01 = new TextureRegion[11];
    public TextureRegion[] enemyRightPunchHigh02 = new TextureRegion[11];

    public TextureRegion[] enemyLeftKickHigh = new TextureRegion[11];
    public TextureRegion[] enemyLeftKickMiddle = new TextureRegion[11];
    public TextureRegion[] enemyLeftKickBottom = new TextureRegion[11];
    public TextureRegion[] enemyRightKickHigh = new TextureRegion[11];
    public TextureRegion[] enemyRightKickMiddle = new TextureRegion[11];
    public TextureRegion[] enemyRightKickBottom = new TextureRegion[11];

    public TextureRegion[] enemyLeftHitHigh = new TextureRegion[11];
    public TextureRegion[] enemyLeftHitMiddle = new TextureRegion[11];
    public TextureRegion[] enemyLeftHitBottom = new TextureRegion[11];
    public TextureRegion[] enemyRightHitHigh = new TextureRegion[11];
    public TextureRegion[] enemyRightHitMiddle = new TextureRegion[11];
    public TextureRegion[] enemyRightHitBottom = new TextureRegion[11];

    public Animation[] enemyLeftDieHigh = new Animation[11];
    public Animation[] enemyLeftDieMiddle = new Animation[11];
    public Animation[] enemyLeftDieBottom = new Animation[11];
    public Animation[] enemyRightDieHigh = new Animation[11];
    public Animation[] enemyRightDieMiddle = new Animation[11];
    public Animation[] enemyRightDieBottom = new Animation[11];

    public Animation[] enemyWalking = new Animation[11];

    //--- Fonts
    public BitmapFont wendy;

    /**
     * The atlas is loaded before loadAgents slices it; the font is read straight from its file,
     * not through the asset manager.
     */
    public Assets() {
        assetManager = new AssetManager();
        load();
        loadAgents();
        wendy = new BitmapFont(Gdx.files.internal("gfx/fonts/wendy.fnt"), false);
        // The tile set is sized by Game.TILE_SIZE on both axes.
        tileSet = new TileSet(Game.TILE_SIZE, Game.TILE_SIZE);
    }

    private void load() {
        assetManager.load("gfx/gfx.atlas", TextureAtlas.class);
        // finishLoading blocks until the atlas is in memory, so get can return it straight away.
        assetManager.finishLoading();
        gfxAtlas = assetManager.get("gfx/gfx.atlas", TextureAtlas.class);
    }

    /**
     * Only ObjectSet.UI builds anything: a set of four slots, the first three holding the cursor
     * and path regions. Any other type leaves the map unchanged, and calling again with UI
     * replaces the earlier set.
     */
    public void processObjectSet(int objectSetType) {
        ObjectSet objectSet = null;
        if(objectSetType == ObjectSet.UI) {
            objectSet = new ObjectSet(4);
            objectSet.drawables[0] = new StaticDrawable(gfxAtlas.findRegion("tilecursor"));
            objectSet.drawables[1] = new StaticDrawable(gfxAtlas.findRegion("collisioncursor"));
            objectSet.drawables[2] = new StaticDrawable(gfxAtlas.findRegion("pathtile"));
        }
        if(objectSet != null) objectSets.put(objectSetType, objectSet);
    }

    private void loadAgents() {
        // Player Agents
        for(int i = 0; i < 3; i ++) {
            // split(3,3) cuts the sheet into 3 by 3 pixel cells, and every frame comes from the
            // first row, so each sheet must be at least 52 cells wide.
            TextureRegion[][] split = gfxAtlas.findRegion("hero0" + (i + 1)).split(3,3);
            // Cells 0 and 1 are the walk cycle, at 0.1 s per frame.
            heroWalking[i] = new Animation(0.1f, split[0][0],split[0][1]);
            // The two walk frames repeat.
            heroWalking[i].setPlayMode(Animation.LOOP);

            // Cells 2 to 5 are middle punches and 6 to 9 high punches, each ordered left 01, left
            // 02, right 01, right 02.
            heroLeftPunchMiddle01[i] = split[0][2];
            heroLeftPunchMiddle02[i] = split[0][3];
            heroRightPunchMiddle01[i] = split[0][4];
            heroRightPunchMiddle02[i] = split[0][5];

            heroLeftPunchHigh01[i] = split[0][6];
            heroLeftPunchHigh02[i] = split[0][7];
            heroRightPunchHigh01[i] = split[0][8];
            heroRightPunchHigh02[i] = split[0][9];

            // Cells 10 to 15 are kicks and 16 to 21 hit poses, ordered bottom, middle, high, with
            // left before right at each height.
            heroLeftKickBottom[i] = split[0][10];
            heroRightKickBottom[i] = split[0][11];
            heroLeftKickMiddle[i] = split[0][12];
            heroRightKickMiddle[i] = split[0][13];
            heroLeftKickHigh[i] = split[0][14];
            heroRightKickHigh[i] = split[0][15];

            heroLeftHitBottom[i] = split[0][16];
            heroRightHitBottom[i] = split[0][17];
            heroLeftHitMiddle[i] = split[0][18];
            heroRightHitMiddle[i] = split[0][19];
            heroLeftHitHigh[i] = split[0][20];
            heroRightHitHigh[i] = split[0][21];

            // Deaths follow: bottom takes four cells per side (22 to 29), middle five (30 to 39)
            // and high six (40 to 51). At 0.1 s per frame they last 0.4, 0.5 and 0.6 s.
            heroLeftDieBottom[i] = new Animation(0.1f, split[0][22],split[0][23],split[0][24],split[0][25]);
            heroRightDieBottom[i] = new Animation(0.1f, split[0][26],split[0][27],split[0][28],split[0][29]);
            heroLeftDieMiddle[i] = new Animation(0.1f, split[0][30],split[0][31],split[0][32],split[0][33],split[0][34]);
            heroRightDieMiddle[i] = new Animation(0.1f, split[0][35],split[0][36],split[0][37],split[0][38],split[0][39]);
            heroLeftDieHigh[i] = new Animation(0.1f, split[0][40],split[0][41],split[0][42],split[0][43],split[0][44],split[0][45]);
            heroRightDieHigh[i] = new Animation(0.1f, split[0][46],split[0][47],split[0][48],split[0][49],split[0][50],split[0][51]);
        }
        // Enemies agents
        for(int i = 0; i < 11; i ++) {
            TextureRegion[][] split;
            // Sheet enemy11 is cut into cells 5 pixels wide instead of 3; its frame order is the
            // same.
            if(i == 10)
                split = gfxAtlas.findRegion("enemy" + (i + 1)).split(5,3);
            else
                split = gfxAtlas.findRegion("enemy" + (i + 1)).split(3,3);
            // The cell indices below follow the hero layout exactly.
            enemyWalking[i] = new Animation(0.1f, split[0][0],split[0][1]);
            enemyWalking[i].setPlayMode(Animation.LOOP);

            enemyLeftPunchMiddle01[i] = split[0][2];
            enemyLeftPunchMiddle02[i] = split[0][3];
            enemyRightPunchMiddle01[i] = split[0][4];
            enemyRightPunchMiddle02[i] = split[0][5];

            enemyLeftPunchHigh01[i] = split[0][6];
            enemyLeftPunchHigh02[i] = split[0][7];
            enemyRightPunchHigh01[i] = split[0][8];
            enemyRightPunchHigh02[i] = split[0][9];

            enemyLeftKickBottom[i] = split[0][10];
            enemyRightKickBottom[i] = split[0][11];
            enemyLeftKickMiddle[i] = split[0][12];
            enemyRightKickMiddle[i] = split[0][13];
            enemyLeftKickHigh[i] = split[0][14];
            enemyRightKickHigh[i] = split[0][15];

            enemyLeftHitBottom[i] = split[0][16];
            enemyRightHitBottom[i] = split[0][17];
            enemyLeftHitMiddle[i] = split[0][18];
            enemyRightHitMiddle[i] = split[0][19];
            enemyLeftHitHigh[i] = split[0][20];
            enemyRightHitHigh[i] = split[0][21];

            enemyLeftDieBottom[i] = new Animation(0.1f, split[0][22],split[0][23],split[0][24],split[0][25]);
            enemyRightDieBottom[i] = new Animation(0.1f, split[0][26],split[0][27],split[0][28],split[0][29]);
            enemyLeftDieMiddle[i] = new Animation(0.1f, split[0][30],split[0][31],split[0][32],split[0][33],split[0][34]);
            enemyRightDieMiddle[i] = new Animation(0.1f, split[0][35],split[0][36],split[0][37],split[0][38],split[0][39]);
            enemyLeftDieHigh[i] = new Animation(0.1f, split[0][40],split[0][41],split[0][42],split[0][43],split[0][44],split[0][45]);
            enemyRightDieHigh[i] = new Animation(0.1f, split[0][46],split[0][47],split[0][48],split[0][49],split[0][50],split[0][51]);
        }
    }

    public TileSet getTileSet() {
        return this.tileSet;
    }

    /**
     * Returns null if the atlas has no region by that name.
     */
    public TextureAtlas.AtlasRegion getRegion(String region) {
        return gfxAtlas.findRegion(region);
    }

    /**
     * Null until processObjectSet has run for this type.
     */
    public ObjectSet getObjectSet(int objectSetType) {
        return objectSets.get(objectSetType);
    }
}
