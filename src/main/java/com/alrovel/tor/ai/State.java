package com.alrovel.tor.ai;

/**
 * Base for enemy behaviours. StateMachine calls exit and enter on every change.
 */
public abstract class State {
    public abstract void enter();
    public abstract void exit();
    /**
     * Interpret enemy logic during delta time
     * @param deltaTime - delta time between this frame and the last
     */
    public abstract void update(float deltaTime);
}
