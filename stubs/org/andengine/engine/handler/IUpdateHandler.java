// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
