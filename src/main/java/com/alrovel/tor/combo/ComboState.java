/*
 * One combo step: enter applies a hit from source to target.
 */
package com.alrovel.tor.combo;

import com.alrovel.tor.objects.Agent;

public interface ComboState {
    public void enter(Agent source, Agent target);
}
