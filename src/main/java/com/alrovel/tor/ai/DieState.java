/*
 * Enemy death: the enemy stops interacting and plays the death animation for the height it was
 * last hit at. It is removed from the world once 1.3 s have passed since entry.
 */
package com.alrovel.tor.ai;

import com.alrovel.tor.game.Game;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;

public class DieState extends State {
    private float stateTime;
    private Enemy enemy;

    public DieState(Enemy enemy){
        this.enemy = enemy;
    }

    @Override public void enter() {
        // cantInteract stays set for the whole death and is cleared again in exit.
        enemy.cantInteract = true;
        enemy.stateDelay = 100f;
        stateTime = 0f;
        // A hit pose picks the death at the same height; any other pose falls back to the middle
        // death.
        if(enemy.visualState == Agent.VisualState.HitBottom) {
            enemy.setVisualState(Agent.VisualState.DieBottom);
        } else if(enemy.visualState == Agent.VisualState.HitHigh) {
            enemy.setVisualState(Agent.VisualState.DieHigh);
        } else if(enemy.visualState == Agent.VisualState.HitMiddle) {
            enemy.setVisualState(Agent.VisualState.DieMiddle);
        } else {
            enemy.setVisualState(Agent.VisualState.DieMiddle);
        }
    }
    @Override public void exit(){
        enemy.cantInteract = false;
        enemy.type = 9;
    }
    @Override public void update(float deltaTime) {
        stateTime += deltaTime;
        if(stateTime > 1.3f){
            Game.world.removeEnemy(enemy);
        }
    }
}
