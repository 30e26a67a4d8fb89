// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Gives each particle a random velocity within the ranges of each axis. */
public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX,
			final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinX = pMinVelocityX;
		this.mMaxX = pMaxVelocityX;
		this.mMinY = pMinVelocityY;
		this.mMaxY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getPhysicsHandler().setVelocity(
				this.mMinX + (float) Math.random() * (this.mMaxX - this.mMinX),
				this.mMinY + (float) Math.random() * (this.mMaxY - this.mMinY));
	}
}
