// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/** Keeps the textures that are loaded. */
public class TextureManager {

	private final Set<Texture> mTexturesLoaded = new HashSet<>();

	public void loadTexture(final Texture pTexture) {
		this.mTexturesLoaded.add(pTexture);
	}

	public void unloadTexture(final Texture pTexture) {
		this.mTexturesLoaded.remove(pTexture);
	}

	public int getTexturesLoadedCount() {
		return this.mTexturesLoaded.size();
	}
}
