/*
 * Holds the combo table: each key is a string of P and K letters, mapped to a ComboState whose
 * enter applies one hit from source to target. Every entry calls the same static helpers in the
 * same order: visual state, velocity, delays, damage, then blood. One set of numbers therefore
 * drives the target's reaction, knockback, interrupt, health loss and blood spray. The constructor
 * fills the table and publishes itself through the static instance field, which callers use to
 * look up a state by its string. Target may be null, in which case each helper changes only the
 * source, if anything.
 */
package com.alrovel.tor.combo;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.alrovel.tor.game.Game;
import com.alrovel.tor.objects.Agent;
import com.alrovel.tor.objects.Enemy;

public class ComboList {

    private ObjectMap<String, ComboState> combos;

    public ComboList() {
        combos = new ObjectMap<String, ComboState>();
        setupCombos();
        // Set last, after the table is filled; building a second ComboList replaces the one
        // callers reach through instance.
        instance = this;
    }

    private void setupCombos() {
        // setVelocity takes source X, source Y, target X, target Y, and setDelays takes state
        // delay, min hit delay, max hit delay, target interrupt.
        combos.put("P", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.PunchMiddleRight, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 0 );
                setDelays(source, target, 0.3f, 0.1f, 0.3f, 0.2f);
                setDamage(target, 1);
                // random(1, 1) always gives 1, so light hits spray a fixed blood amount.
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("PP", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.PunchMiddleLeft, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 5f );
                setDelays(source, target, 0.3f, 0.1f, 0.3f, 0.2f);
                setDamage(target, 2);
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("PK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickMiddle, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 5f );
                setDelays(source, target, 0.3f, 0.1f, 0.2f, 0.2f);
                setDamage(target, 2);
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("PKP", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                // Three-letter finishers switch the target to a Die state, raise damage to between
                // 4 and 6, and interrupt it for 1.5 instead of 0.2.
                setVisualState(source, target, Agent.VisualState.PunchHighRight, Agent.VisualState.DieHigh);
                setVelocity(source, target, 15f, 5f, 25f, 10f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 4);
                blood(target, MathUtils.random(4, 7));
            }
        });

        // Uses the same numbers as PKP, so both strings give the same finisher.
        combos.put("PPP", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.PunchHighRight, Agent.VisualState.DieHigh);
                setVelocity(source, target, 15f, 5f, 25f, 10f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 4);
                blood(target, MathUtils.random(4, 7));
            }
        });

        combos.put("PPK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickBottom, Agent.VisualState.DieBottom);
                setVelocity(source, target, 15f, 5f, 25f, 5f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 6);
                blood(target, MathUtils.random(4, 7));
            }
        });

        combos.put("PKK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickHigh, Agent.VisualState.DieHigh);
                setVelocity(source, target, 5f, 0, 25f, 7f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 5);
                blood(target, MathUtils.random(4, 7));
            }
        });

        combos.put("K", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickMiddle, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 0 );
                setDelays(source, target, 0.3f, 0.1f, 0.2f, 0.2f);
                setDamage(target, 1);
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("KP", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.PunchMiddleLeft, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 5f );
                setDelays(source, target, 0.3f, 0.1f, 0.3f, 0.2f);
                setDamage(target, 2);
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("KPK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickMiddle, Agent.VisualState.DieMiddle);
                setVelocity(source, target, 5f, 0, 25f, 7f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 5);
                blood(target, MathUtils.random(4, 7));
            }
        });

        combos.put("KK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickMiddle, Agent.VisualState.HitMiddle);
                setVelocity(source, target, 5f, 0, 5f, 5f );
                setDelays(source, target, 0.3f, 0.1f, 0.2f, 0.2f);
                setDamage(target, 2);
                blood(target, MathUtils.random(1, 1));
            }
        });

        combos.put("KKK", new ComboState() {
            @Override
            public void enter(Agent source, Agent target) {
                setVisualState(source, target, Agent.VisualState.KickHigh, Agent.VisualState.DieHigh);
                setVelocity(source, target, 5f, 0, 25f, 7f );
                setDelays(source, target, 0.4f, 0.2f, 0.3f, 1.5f);
                setDamage(target, 5);
                blood(target, MathUtils.random(4, 7));
            }
        });
    }

    public static void blood(Agent target, int amount) {
        if(target != null) {
            // Passes y + 1.5 and y - 0.6 along with the target's x velocity; because combos call
            // this last, that velocity already includes the knockback from setVelocity.
            Game.world.addBlood(target.position.x, target.position.y + 1.5f, target.position.y - 0.6f, target.velocity.x, amount);
        }
    }

    public static void setVisualState(Agent source, Agent target, Agent.VisualState sourceVisualState, Agent.VisualState targetVisualState ) {
        if(target != null) {
            // The target turns toward the attacker after its state changes, and the source's state
            // is set even when there is no target.
            target.setVisualState(targetVisualState);
            target.lookAt(source);
        }

        source.setVisualState(sourceVisualState);
    }

    public static void setVelocity(Agent source, Agent target, float sourceVelocityX, float sourceVelocityY, float targetVelocityX, float targetVelocityY ) {
        if(target != null) {
            // Knockback follows the attacker's facing plus 1 to 3: a target X of 25 from a
            // left-facing source becomes -26 to -28. If direction is neither LEFT nor RIGHT, both
            // X velocities keep their old values.
            if(source.direction == Agent.LEFT) {
                target.velocity.x = -(targetVelocityX + MathUtils.random(1, 3));
            } else if(source.direction == Agent.RIGHT){
                target.velocity.x = (targetVelocityX + MathUtils.random(1, 3));
            }

            // Vertical push is not mirrored: 10 plus 0.1 to 2.5 gives 10.1 to 12.5.
            target.velocity.y = (targetVelocityY + MathUtils.random(0.1f, 2.5f));
        }
        if(source.direction == Agent.LEFT) {
            source.velocity.x = - sourceVelocityX;
        } else if(source.direction == Agent.RIGHT){
            source.velocity.x = sourceVelocityX;
        }
        source.velocity.y = sourceVelocityY;
    }

    public static void setDelays(Agent source, Agent target, float stateDelay, float minHitDelay, float maxHitDelay, float targetInterrupt) {
        if(target != null) {
            // Only the target's interrupt is set here; the source's three delays are replaced
            // outright on each hit.
            target.interrupt(targetInterrupt);
        }
        source.maxHitDelay = maxHitDelay;
        source.minHitDelay = minHitDelay;
        source.stateDelay = stateDelay;
    }

    public static void setDamage(Agent target, int damage) {
        if(target != null) {
            // Health may go below zero, and only an Enemy is told to die, so any other Agent at
            // zero or less stays alive here; each hit that leaves an Enemy at or below zero calls
            // die.
            target.currentHealth -= damage;

            if(target.currentHealth <= 0 &&
                    target instanceof Enemy) {
                Enemy enemy = (Enemy) target;
                enemy.die();
            }
        }
    }

    public ComboState getComboState(String combo) {
        // Returns null for a string with no entry, such as PPPP.
        return combos.get(combo, null);
    }

    /**
     * Static handle set by the constructor; it is null until a ComboList is built.
     */
    public static ComboList instance;
}
