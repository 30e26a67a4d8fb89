// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.handler.physics;

import org.andengine.entity.Entity;

/** Moves an entity by its velocity, which its acceleration changes, each update. */
public class PhysicsHandler {

	private final Entity mEntity;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;

	public PhysicsHandler(final Entity pEntity) {
		this.mEntity = pEntity;
	}

	/**
	 * Unlike AndEngine's PhysicsHandler, this one has no enabled flag and no angular velocity, so
	 * each call moves the entity and none rotates it.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
				this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
	}

	public float getVelocityX() { return this.mVelocityX; }
	public float getVelocityY() { return this.mVelocityY; }
	public void setVelocityX(final float pVelocityX) { this.mVelocityX = pVelocityX; }
	public void setVelocityY(final float pVelocityY) { this.mVelocityY = pVelocityY; }
	public void setVelocity(final float pVelocity) { this.setVelocity(pVelocity, pVelocity); }
	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public float getAccelerationX() { return this.mAccelerationX; }
	public float getAccelerationY() { return this.mAccelerationY; }
	public void setAccelerationX(final float pAccelerationX) { this.mAccelerationX = pAccelerationX; }
	public void setAccelerationY(final float pAccelerationY) { this.mAccelerationY = pAccelerationY; }
	public void setAcceleration(final float pAcceleration) { this.setAcceleration(pAcceleration, pAcceleration); }
	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}
}
