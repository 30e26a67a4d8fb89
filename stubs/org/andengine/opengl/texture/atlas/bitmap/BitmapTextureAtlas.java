// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;

/** A texture that holds bitmaps placed at given points; each must fit inside it. */
public class BitmapTextureAtlas extends Texture {

	private final List<ITextureRegion> mTextureAtlasSources = new ArrayList<>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight);
	}

	void addTextureAtlasSource(final ITextureRegion pRegion, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pRegion.getWidth() > this.getWidth() || pY + pRegion.getHeight() > this.getHeight()) {
			throw new IllegalArgumentException("The source does not fit the atlas");
		}
		this.mTextureAtlasSources.add(pRegion);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}
}
