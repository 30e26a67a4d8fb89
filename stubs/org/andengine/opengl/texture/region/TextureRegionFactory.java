// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public class TextureRegionFactory {

	/** The region that covers the whole texture. */
	public static TextureRegion extractFromTexture(final Texture pTexture) {
		return new TextureRegion(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
	}
}
