/*
 * Keeps the enemy idle for the time given to setWait, then switches its state machine to the
 * queued next state.
 */
package com.alrovel.tor.ai;

import com.alrovel.tor.objects.Enemy;

public class WaitState extends State{
    public static float minWaitFor = 1f;
    public static float maxWaitFor = 2.5f;

    private StateMachine stateMachine;
    private Enemy enemy;
    private float stateTime;
    private float waitTime;

    public WaitState(Enemy enemy){
        // Captured at construction, so the enemy's state machine must be created first.
        this.stateMachine = enemy.stateMachine;
        this.enemy = enemy;
    }

    /**
     * Left at 0, the state ends on the first update with positive delta time.
     */
    public void setWait(float wait){
        this.waitTime = wait;
    }

    @Override
    public void enter() {
        stateTime = 0f;
        enemy.idle();
    }

    @Override
    public void exit() {

    }

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;
        if(stateTime > waitTime){
            stateMachine.goToNextState();
        }
    }
}
