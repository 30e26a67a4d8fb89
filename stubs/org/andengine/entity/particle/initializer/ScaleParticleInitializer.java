// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Scales each particle by a random value in the range. */
public class ScaleParticleInitializer<T extends Entity> extends RangeParticleInitializer<T> {

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		super(pMinScale, pMaxScale);
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setScale(this.random());
	}
}
