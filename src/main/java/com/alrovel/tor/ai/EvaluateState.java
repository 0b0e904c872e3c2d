/*
 * Enemy pause before patrolling: on entry it picks a random delay between EVALUATE_MIN and
 * EVALUATE_MAX seconds. Once that delay has passed, update hands the enemy to patrol.
 */
package com.alrovel.tor.ai;

import com.badlogic.gdx.math.MathUtils;
import com.alrovel.tor.objects.Enemy;

public class EvaluateState extends State{
    public static float EVALUATE_MIN = 0.2f;
    public static float EVALUATE_MAX = 0.4f;

    private float evaluateFor;
    private Enemy enemy;
    private float stateTime;

    public EvaluateState(Enemy enemy){
        this.enemy = enemy;
    }

    @Override
    public void enter() {
        // With the default bounds the delay is 0.2 to 0.4 s.
        evaluateFor = MathUtils.random(EVALUATE_MIN, EVALUATE_MAX);
        stateTime = 0f;
    }
    @Override public void exit(){}

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;
        if(stateTime > evaluateFor){
            evaluate();
        }
    }

    private void evaluate(){
        enemy.patrol();
    }
}
