package com.alrovel.tor.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrovel.tor.game.Game;

/**
 * Emits desc.particleAmount particles on start() and moves them until their lifetime is over. A
 * particle that falls to groundLevel stays lying there. An emitter with no particle left leaves
 * the world and goes back to its pool.
 */
public class ParticleEmitter {
	
	public static class Particle {
		public Vector2 position = new Vector2();
		public Vector2 velocity = new Vector2();
		public Vector2 acceleration = new Vector2();
		public Color color = new Color();
		public float lifeTime;
	}
	
	public float x, y;
	public float groundLevel;
	public ParticleEmitterDescription desc;
	public Array<Particle> particles = new Array<Particle>();
	private ParticleEmitterPool pool;
	
	public ParticleEmitter(ParticleEmitterDescription desc, ParticleEmitterPool pool) {
		this.desc = desc;
		this.pool = pool;
	}
	
	public void start() {
		for (int i = 0; i < desc.particleAmount; i++) {
			particles.add(desc.emitParticle());
		}
	}
	
	public void update(float delta) {
		for (int i = particles.size - 1; i >= 0; i--) {
			Particle p = particles.get(i);
			p.lifeTime -= delta;
			if (p.lifeTime <= 0) {
				particles.removeIndex(i);
				continue;
			}
			if (p.position.y > groundLevel) {
				p.velocity.add(p.acceleration.x * delta, p.acceleration.y * delta);
				p.position.add(p.velocity.x * delta, p.velocity.y * delta);
				if (p.position.y <= groundLevel) {
					p.position.y = groundLevel;
					p.velocity.set(0, 0);
				}
			}
		}
		if (particles.size == 0) {
			Game.world.particleEmitters.removeValue(this, true);
			pool.free(this);
		}
	}
}
