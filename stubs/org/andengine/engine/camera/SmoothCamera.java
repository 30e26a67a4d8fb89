// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.camera;

/** Plain: setCenter moves it at once, and the bounds are not enforced. */
public class SmoothCamera extends Camera {

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
	}
}
