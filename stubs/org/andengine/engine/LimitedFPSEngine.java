// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameMillis = 1000 / pFramesPerSecond;
	}
}
