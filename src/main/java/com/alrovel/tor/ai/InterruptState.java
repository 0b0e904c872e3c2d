/*
 * Holds the enemy for a set time, then moves its state machine on to the state queued as next.
 */
package com.alrovel.tor.ai;

import com.alrovel.tor.objects.Enemy;

public class InterruptState extends State{
    private StateMachine stateMachine;
    private Enemy enemy;
    private float stateTime;
    private float waitTime;

    public InterruptState(Enemy enemy){
        // The machine is captured at construction, so the enemy's stateMachine must exist before
        // this state is built.
        this.stateMachine = enemy.stateMachine;
        this.enemy = enemy;
    }

    /**
     * Read on every update, so a value left at 0 ends the wait on the first update with positive
     * delta time.
     */
    public void setInterruptTime(float interruptTime){
        this.waitTime = interruptTime;
    }

    @Override
    public void enter() {
        stateTime = 0f;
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
