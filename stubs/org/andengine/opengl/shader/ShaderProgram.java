// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** A vertex and a fragment shader, compiled and linked into a GL program on first use. */
public class ShaderProgram {

	protected int mProgramID = -1;
	private final String mVertexShaderSource, mFragmentShaderSource;
	private boolean mLinked;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	public boolean isLinked() {
		return this.mLinked;
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glAttachShader(this.mProgramID, compile(GLES20.GL_VERTEX_SHADER, this.mVertexShaderSource));
		GLES20.glAttachShader(this.mProgramID, compile(GLES20.GL_FRAGMENT_SHADER, this.mFragmentShaderSource));
		GLES20.glLinkProgram(this.mProgramID);
		// Unlike AndEngine, no compile or link status is checked, so a failed build is still
		// marked linked.
		this.mLinked = true;
	}

	private static int compile(final int pType, final String pSource) {
		final int shaderID = GLES20.glCreateShader(pType);
		GLES20.glShaderSource(shaderID, pSource);
		GLES20.glCompileShader(shaderID);
		return shaderID;
	}

	public int getUniformLocation(final String pUniformName) {
		// An unknown name gives GL's -1 here, where AndEngine throws a ShaderProgramException.
		return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		if (!this.mLinked) {
			this.mProgramID = GLES20.glCreateProgram();
			this.link(pGLState);
		}
		GLES20.glUseProgram(this.mProgramID);
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glUseProgram(0);
	}
}
