// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.emitter;

/** Emits at a random point of a rectangle given by its centre and size. */
public class RectangleParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth,
			final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + (float) (Math.random() - 0.5) * this.mWidth;
		pOffset[1] = this.mCenterY + (float) (Math.random() - 0.5) * this.mHeight;
	}
}
