// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.shader;

import java.util.ArrayList;
import java.util.List;

/** Holds the shader programs that the game loaded. */
public class ShaderProgramManager {

	private final List<ShaderProgram> mShaderPrograms = new ArrayList<>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		if (!this.mShaderPrograms.contains(pShaderProgram)) {
			this.mShaderPrograms.add(pShaderProgram);
		}
	}

	public boolean isLoaded(final ShaderProgram pShaderProgram) {
		return this.mShaderPrograms.contains(pShaderProgram);
	}
}
