// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.input.touch;

/** A touch in scene coordinates, with MotionEvent's action. */
public class TouchEvent {

	private final float mX, mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public int getAction() { return this.mAction; }
}
