/*
 * Runs one enemy behaviour at a time: update forwards to the current state, and changeState exits
 * the old state, records it as previous and enters the new one. States queue a follow-up with
 * setNextState and switch to it later with goToNextState, as the wait and interrupt states do.
 */
package com.alrovel.tor.ai;

import com.badlogic.gdx.Gdx;

public class StateMachine {
    private State currentState;
    private State nextState;
    private State previousState;
    public boolean debugInfo = false;

    public void update(float deltaTime) {
        if(currentState != null)
            currentState.update(deltaTime);
    }

    public void changeState(State newState) {
        if(currentState != null) {
            if(debugInfo) {
                Gdx.app.log("StateMachine", "Leaving " + currentState.toString() + ".");
            }
            currentState.exit();
        }
        previousState = currentState;
        currentState = newState;
        if(debugInfo) {
            Gdx.app.log("StateMachine", "Entering " + currentState.toString() + ".");
        }
        // newState must not be null, since enter is called on it.
        currentState.enter();
    }

    public void setNextState(State nextState){
        // The queued state is not cleared after use, so calling goToNextState twice re-enters the
        // same state.
        this.nextState = nextState;
    }

    public void goToPreviousState(){
        changeState(previousState);
    }

    public void goToNextState(){
        changeState(nextState);
    }

    public State getCurrentState() {
        return currentState;
    }

    public State getPreviousState() {
        return previousState;
    }
}
