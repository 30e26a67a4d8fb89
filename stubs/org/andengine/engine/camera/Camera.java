// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** What the scene shows: a rectangle given by its centre and size, y pointing up. */
public class Camera {

	private float mCenterX, mCenterY, mWidth, mHeight;
	private int mSurfaceWidth, mSurfaceHeight;
	private boolean mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
		// The surface size starts at the camera's width and height in this stub, while AndEngine's
		// Camera leaves it unset until the engine calls setSurfaceSize.
		this.mSurfaceWidth = (int) pWidth;
		this.mSurfaceHeight = (int) pHeight;
	}

	public float getCenterX() { return this.mCenterX; }
	public float getCenterY() { return this.mCenterY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getXMin() { return this.mCenterX - this.mWidth / 2; }
	public float getYMax() { return this.mCenterY + this.mHeight / 2; }
	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResize) {
		this.mResizeOnSurfaceSizeChanged = pResize;
	}

	public void setSurfaceSize(final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mSurfaceWidth = pWidth;
		this.mSurfaceHeight = pHeight;
		if (this.mResizeOnSurfaceSizeChanged) {
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}
	}
}
