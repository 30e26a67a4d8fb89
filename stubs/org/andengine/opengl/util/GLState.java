// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayDeque;
import java.util.Deque;

/** The projection in force, with a stack to save and restore it; the model view is identity. */
public class GLState {

	private float[] mProjection = new float[16];
	private final Deque<float[]> mProjectionStack = new ArrayDeque<>();

	public GLState() {
		Matrix.setIdentityM(this.mProjection, 0);
	}

	public void pushProjectionGLMatrix() {
		this.mProjectionStack.push(this.mProjection.clone());
	}

	public void popProjectionGLMatrix() {
		this.mProjection = this.mProjectionStack.pop();
	}

	public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom,
			final float pTop, final float pZNear, final float pZFar) {
		Matrix.orthoM(this.mProjection, 0, pLeft, pRight, pBottom, pTop, pZNear, pZFar);
	}

	public float[] getModelViewProjectionGLMatrix() {
		return this.mProjection;
	}

	public void enableDither() {
		GLES20.glEnable(GLES20.GL_DITHER);
	}
}
