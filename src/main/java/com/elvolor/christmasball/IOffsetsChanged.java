/*
 * Callback contract receiving horizontal and vertical offset, step and pixel-offset values.
 */
package com.elvolor.christmasball;

public interface IOffsetsChanged {
	public void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);
}
