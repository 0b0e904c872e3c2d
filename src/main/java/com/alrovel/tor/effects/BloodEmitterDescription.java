/*
 * Fills particles for an emitter by drawing each property uniformly between the configured bounds.
 * emitParticle creates an empty particle and fills it through resetParticle, so a new particle
 * follows the same rule resetParticle applies to any particle passed in.
 */
package com.alrovel.tor.effects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Each particle gets its position, velocity, lifetime and colour drawn between the min and max
 * values. A monochrome colour is one grey value for red, green and blue.
 */
public class BloodEmitterDescription extends ParticleEmitterDescription {
	/**
	 * Copied into every particle unchanged, so all particles of one emitter accelerate alike.
	 */
	public Vector2 acceleration = new Vector2();
	public Vector2 minPosition = new Vector2();
	public Vector2 maxPosition = new Vector2();
	public Vector2 minVelocity = new Vector2();
	public Vector2 maxVelocity = new Vector2();
	public float minLifeTime, maxLifeTime;
	public boolean monochrome;
	public float minColor, maxColor;
	
	@Override
	public void resetParticle(ParticleEmitter.Particle particle) {
		particle.position.set(MathUtils.random(minPosition.x, maxPosition.x), MathUtils.random(minPosition.y, maxPosition.y));
		particle.velocity.set(MathUtils.random(minVelocity.x, maxVelocity.x), MathUtils.random(minVelocity.y, maxVelocity.y));
		particle.acceleration.set(acceleration);
		// A particle's lifetime is a random value between the two bounds.
		particle.lifeTime = MathUtils.random(minLifeTime, maxLifeTime);
		if (monochrome) {
			// One draw serves all three channels: a draw of 0.6 gives (0.6, 0.6, 0.6, 1).
			float grey = MathUtils.random(minColor, maxColor);
			particle.color.set(grey, grey, grey, 1f);
		} else {
			// Three independent draws, so channels differ. Alpha is 1 in both branches.
			particle.color.set(MathUtils.random(minColor, maxColor), MathUtils.random(minColor, maxColor), MathUtils.random(minColor, maxColor), 1f);
		}
	}
	
	@Override
	public ParticleEmitter.Particle emitParticle() {
		ParticleEmitter.Particle particle = new ParticleEmitter.Particle();
		resetParticle(particle);
		return particle;
	}
}
