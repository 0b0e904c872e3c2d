/*
 * Enemy wandering: on entry it walks at speed 5 in a random direction for 0.2 to 1.6 s. It then
 * queues itself as the next state and waits 1 to 4 s, so patrol and wait alternate until another
 * state is chosen.
 */
package com.alrovel.tor.ai;

import com.badlogic.gdx.math.MathUtils;
import com.alrovel.tor.objects.Enemy;

public class PatrolState extends State{
    public static float minPatrolFor = 0.2f;
    public static float maxPatrolFor = 1.6f;

    private Enemy enemy;
    private StateMachine stateMachine;
    private float patrolFor;
    private float stateTime;

    public PatrolState(Enemy enemy){
        this.enemy = enemy;
        // Captured here, so the enemy's state machine must already exist when this state is built.
        this.stateMachine = enemy.stateMachine;
    }

    @Override
    public void enter() {
        enemy.speed.x = 5f;
        if(MathUtils.randomBoolean()){
            enemy.walkLeft();
        } else {
            enemy.walkRight();
        }
        patrolFor = MathUtils.random(minPatrolFor, maxPatrolFor);
        stateTime = 0f;
    }

    @Override
    public void exit() {

    }

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;
        if(stateTime > patrolFor){
            stateMachine.setNextState(this);
            enemy.waitFor(MathUtils.random(1f, 4f));
        }
    }
}
