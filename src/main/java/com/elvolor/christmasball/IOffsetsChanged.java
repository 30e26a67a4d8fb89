package com.elvolor.christmasball;

public interface IOffsetsChanged {
	/**
	 * Six positional values, four floats then two ints; callers must keep this order.
	 */
	public void offsetsChanged(float xOff, float xOffs, float x5, float x6, int x3, int x4);
}
