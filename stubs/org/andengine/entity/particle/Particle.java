// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;

/** One particle: its entity, its physics, its age and, once given, its lifetime. */
public class Particle<T extends Entity> {

	public float scater_speed_x, scater_speed_y;
	public boolean valueb1;
	public long lastUpdate;

	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler;
	private float mLifeTime;
	private float mExpireTime = -1;
	private boolean mExpired;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
		this.mPhysicsHandler = new PhysicsHandler(pEntity);
	}

	public T getEntity() { return this.mEntity; }
	public PhysicsHandler getPhysicsHandler() { return this.mPhysicsHandler; }
	public float getLifeTime() { return this.mLifeTime; }
	public boolean isExpired() { return this.mExpired; }
	public void setExpired(final boolean pExpired) { this.mExpired = pExpired; }
	public void setExpireTime(final float pExpireTime) { this.mExpireTime = pExpireTime; }

	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		this.mPhysicsHandler.onUpdate(pSecondsElapsed);
		if (this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime) {
			this.mExpired = true;
		}
	}
}
