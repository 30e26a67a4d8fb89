// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
