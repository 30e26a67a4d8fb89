// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** A rectangle of a texture. */
public class TextureRegion implements ITextureRegion {

	private final Texture mTexture;
	private final float mX, mY, mWidth, mHeight;

	public TextureRegion(final Texture pTexture, final float pX, final float pY, final float pWidth,
			final float pHeight) {
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public Texture getTexture() { return this.mTexture; }

	@Override
	public float getWidth() { return this.mWidth; }

	@Override
	public float getHeight() { return this.mHeight; }
}
