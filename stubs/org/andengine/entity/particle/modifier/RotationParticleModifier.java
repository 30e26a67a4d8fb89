// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Turns each particle from one angle to another between two ages, in seconds. */
public class RotationParticleModifier<T extends Entity> implements IParticleModifier<T> {

	private final float mFromTime, mToTime, mFromRotation, mToRotation;

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation,
			final float pToRotation) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onSetInitialValue(pParticle, this.mFromRotation);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime > this.mFromTime && lifeTime <= this.mToTime) {
			final float percentageDone = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			this.onSetValue(pParticle, percentageDone,
					this.mFromRotation + percentageDone * (this.mToRotation - this.mFromRotation));
		}
	}

	protected void onSetInitialValue(final Particle<T> pParticle, final float pRotation) {
		pParticle.getEntity().setRotation(pRotation);
	}

	protected void onSetValue(final Particle<T> pParticle, final float pPercentageDone, final float pRotation) {
		pParticle.getEntity().setRotation(pRotation);
	}
}
