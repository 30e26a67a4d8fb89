// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Gives each particle a random lifetime in the range, in seconds. */
public class ExpireParticleInitializer<T extends Entity> extends RangeParticleInitializer<T> {

	public ExpireParticleInitializer(final float pLifeTime) {
		super(pLifeTime, pLifeTime);
	}

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setExpireTime(this.random());
	}
}
