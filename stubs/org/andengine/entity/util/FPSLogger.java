// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Logs the frames drawn each second. */
public class FPSLogger implements IUpdateHandler {

	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
		if (this.mSeconds >= 1) {
			Log.d("AndEngine", "FPS: " + this.mFrames / this.mSeconds);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSeconds = 0;
		this.mFrames = 0;
	}
}
