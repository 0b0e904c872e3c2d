/*
 * Enemy chase: on entry it picks the nearest player and walks toward it at speed 10. If the level
 * has failed it patrols instead, and while a player is knocked down it retries after 0.2 s. On
 * each update during play, it attacks as soon as the hit sensor overlaps the target.
 */
package com.alrovel.tor.ai;

import com.alrovel.tor.game.Game;
import com.alrovel.tor.game.GameState;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;

public class SeekState extends State{
    private Player target;
    private Enemy enemy;

    public SeekState(Enemy enemy){
        this.enemy = enemy;
    }

    @Override
    public void enter() {
        enemy.speed.x = 10f;
        float distance = 0f;
        // The first player sets the nearest distance, and a later one replaces it only when
        // strictly closer: with players 5 and 3 units away the second is chosen, and a tie keeps
        // the earlier one.
        for(int i = 0; i < Game.world.playerAgents.size; i ++){
            Player player = Game.world.playerAgents.get(i);
            float dst = player.position.dst(enemy.position);
            if(i == 0){
                distance = dst;
                target = player;
            } else {
                if(dst < distance){
                    distance = dst;
                    target = player;
                }
            }
        }
        // With no players, target keeps its earlier value (null the first time) and no movement
        // starts.
        if(target != null) {
            if(GameState.levelFailed){
                enemy.patrol();
            } else {
                if(GameState.knockedDown){
                    enemy.stateMachine.setNextState(enemy.seekState);
                    enemy.waitFor(0.2f);
                } else {
                    if (target.position.x < enemy.position.x) {
                        enemy.walkLeft();
                    } else {
                        enemy.walkRight();
                    }
                }
            }
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void update(float deltaTime) {
        if(!GameState.knockedDown) {
            if (!GameState.levelFailed) {
                if (enemy.hitSensor.overlaps(target.collisionRectangle)) {
                    enemy.attack(target);
                }
            }
        }
    }
}
