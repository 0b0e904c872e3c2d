/*
 * A plain state record for one door tile, which starts closed.
 */
package com.alrovel.tor.map;

public class Door {
    public boolean opened;
    public int tileX;
    public int tileY;

    public Door() {
        this.opened = false;
    }
}
