// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {

	/** Writes the x and y where the next particle starts. */
	void getPositionOffset(float[] pOffset);
}
