// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A texture region drawn in a rectangle centred on x, y; its shader is bound while it draws. */
public class Sprite extends Entity {

	private final float mWidth, mHeight;
	private ShaderProgram mShaderProgram;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public ShaderProgram getShaderProgram() { return this.mShaderProgram; }

	public void setShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgram = pShaderProgram;
	}

	/** Whether the scaled rectangle holds the point. */
	public boolean contains(final float pX, final float pY) {
		return Math.abs(pX - this.getX()) <= this.mWidth * this.getScaleX() / 2
				&& Math.abs(pY - this.getY()) <= this.mHeight * this.getScaleY() / 2;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		if (this.mShaderProgram != null) {
			this.mShaderProgram.bind(pGLState, null);
		}
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mShaderProgram != null) {
			this.mShaderProgram.unbind(pGLState);
		}
		super.postDraw(pGLState, pCamera);
	}
}
