package com.alrovel.tor.effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of emitters that all share the description it was given.
 */
public class ParticleEmitterPool extends Pool<ParticleEmitter> {
	private ParticleEmitterDescription desc;
	
	public ParticleEmitterPool(ParticleEmitterDescription desc, int initialCapacity) {
		super(initialCapacity);
		this.desc = desc;
	}
	
	@Override
	protected ParticleEmitter newObject() {
		return new ParticleEmitter(desc, this);
	}
}
