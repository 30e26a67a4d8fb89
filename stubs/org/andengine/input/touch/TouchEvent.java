// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.input.touch;

/** A touch in scene coordinates. */
public class TouchEvent {

	private final float mX, mY;

	public TouchEvent(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
