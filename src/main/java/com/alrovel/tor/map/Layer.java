/*
 * The base for map layers. Map.update calls update on every layer it holds.
 */
package com.alrovel.tor.map;

public abstract class Layer {
    public String name = "Layer";

    public Layer() {
    }

    public abstract void update(float dt);
}
