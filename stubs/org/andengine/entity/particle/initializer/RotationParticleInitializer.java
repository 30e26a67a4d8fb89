// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Turns each particle by a random angle in the range. */
public class RotationParticleInitializer<T extends Entity> extends RangeParticleInitializer<T> {

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setRotation(this.random());
	}
}
