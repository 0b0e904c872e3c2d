package com.alrovel.tor.assets;

/**
 * Basic static objects that can be drawn on game world.
 * Every object is stored in array of drawables.
 */
public class ObjectSet {
    /**
     * Key for Assets.processObjectSet and getObjectSet.
     */
    public static int UI = 1;
    public Drawable[] drawables;

    public ObjectSet(int size) {
        this.drawables = new Drawable[size];
    }

    /**
     * index must be below the size given at construction.
     */
    public Drawable getDrawable(int index) {
        return drawables[index];
    }
}
