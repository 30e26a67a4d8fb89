// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;

/** An initializer that gives each particle a random value within a range. */
public abstract class RangeParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMin, mMax;

	protected RangeParticleInitializer(final float pMin, final float pMax) {
		this.mMin = pMin;
		this.mMax = pMax;
	}

	protected float random() {
		return this.mMin + (float) Math.random() * (this.mMax - this.mMin);
	}
}
