// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

/** A texture that what is drawn between begin and end goes into, in its own pixel projection. */
public class RenderTexture extends Texture {

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, pWidth, pHeight);
	}

	public void init(final GLState pGLState) {
		this.load();
	}

	public void begin(final GLState pGLState) {
		pGLState.pushProjectionGLMatrix();
		pGLState.orthoProjectionGLMatrixf(0, this.getWidth(), 0, this.getHeight(), -1, 1);
	}

	public void end(final GLState pGLState) {
		pGLState.popProjectionGLMatrix();
	}
}
