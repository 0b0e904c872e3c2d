/*
 * Recipe an emitter uses to create new particles and re-initialise used ones, plus how many
 * particles to emit.
 */
package com.alrovel.tor.effects;

public abstract class ParticleEmitterDescription {
	
	public int particleAmount;
	
	abstract public void resetParticle(ParticleEmitter.Particle particle);
	abstract public ParticleEmitter.Particle emitParticle();
}
