/*
 * Enemy behaviour once its target is in reach: it stands idle and throws a random punch or kick
 * about once a second. When the target leaves its hit sensor, it waits briefly and then seeks
 * again.
 */
package com.alrovel.tor.ai;

import com.badlogic.gdx.math.MathUtils;
import com.alrovel.tor.objects.Enemy;
import com.alrovel.tor.objects.Player;

public class AttackState extends State{
    private Enemy enemy;
    private Player target;
    private float stateTime;

    public AttackState(Enemy enemy){
        this.enemy = enemy;
    }

    /**
     * Must be called before the state is updated, because update reads the target's collision
     * rectangle.
     */
    public void setTarget(Player target){
        this.target = target;
    }

    @Override public void enter() {
        enemy.idle();
        // Starting at 0.8 rather than 0 brings the first strike after 0.2 s instead of 1 s, and
        // puts the 0.2 s grace already behind, so an out-of-reach target is left at once.
        stateTime = 0.8f;
    }
    @Override public void exit(){

    }
    @Override public void update(float deltaTime){
        stateTime += deltaTime;
        if(stateTime > 0.2f && !enemy.hitSensor.overlaps(target.collisionRectangle)){
            enemy.stateMachine.setNextState(enemy.seekState);
            enemy.waitFor(0.4f);
        } else {
            if(enemy.timeSinceAttack > 1.f) {
                if (stateTime > 1f) {
                    stateTime = 0f;
                    if (MathUtils.randomBoolean()) {
                        // random(2) is inclusive and gives three kick heights, 0 to 2; the punch
                        // below gets two, 0 or 1.
                        int where = MathUtils.random(2);
                        enemy.kick(where);
                    } else {
                        int where = MathUtils.random(1);
                        enemy.punch(where);
                    }
                }
            }
        }
    }
}
