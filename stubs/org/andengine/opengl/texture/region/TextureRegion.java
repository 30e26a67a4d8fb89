// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** A rectangle of a texture; without GL only its size is used. */
public class TextureRegion implements ITextureRegion {

	private final float mWidth, mHeight;

	public TextureRegion(final Texture pTexture, final float pX, final float pY, final float pWidth,
			final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() { return this.mWidth; }

	@Override
	public float getHeight() { return this.mHeight; }
}
