// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR_PREMULTIPLYALPHA
}
