// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {

	private final float mX, mY;

	public PointParticleEmitter(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mX;
		pOffset[1] = this.mY;
	}
}
