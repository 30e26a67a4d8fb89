// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture;

/** A texture of a given size that its manager knows as loaded or not. */
public abstract class Texture {

	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	protected Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }

	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}
}
