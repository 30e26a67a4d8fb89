// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends Entity> {

	void onInitializeParticle(Particle<T> pParticle);
}
