/*
 * Simulates background snow that falls from a line along the top edge and gets pushed aside by
 * touches. The constructor sets up the emitter, the random start values and an update modifier.
 * touch() gives every live particle a scatter speed based on its distance from the touch. The
 * modifier then adds that speed to the particle's position on each update and moves it a fixed
 * step toward zero, so the push fades out. Particles expire once they fall below y = -50.
 */
package com.torvinor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSnowBack extends BatchedSpriteParticleSystem
{

	Random rand = new Random();
	/**
	 * Sets how fast the push falls off with distance, since push = 1/(distance*0.007). At distance
	 * 100 that is about 1.43; at distance 400 it is about 0.36.
	 */
	private final float POWER_KOEF = 0.007f; 
	/**
	 * Scatter speeds are clamped to the range -0.5 to +0.5, in units per update call.
	 */
	private final float MAX_SCATTER_SPEED = +0.5f;
	private final float MIN_SCATTER_SPEED = -0.5f;
	/**
	 * Amount taken off the scatter speed on each update call, not scaled by elapsed time, so a
	 * maximal 0.5 push dies out after about 50 updates.
	 */
	private final float SCATER_SPEED_ATENUATION = 0.01f;

	float minX, maxX, screenHeight;

	public ParticleSnowBack(float smallside, final float minX, final float maxX, float scrHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The emitter is a rectangle 1 unit tall, centred between minX and maxX at height
		// scrHeight, so snow spawns along that line. It emits 4 to 5 particles per second, with at
		// most 300 alive at once.
		super(new RectangleParticleEmitter((maxX-minX)/2+minX, scrHeight, maxX-minX, 1), 4, 5, 300, pTextureRegion, pVertexBufferObjectManager);

		this.minX = minX;
		this.maxX = maxX;
		this.screenHeight = scrHeight;
		// Scales flakes to the screen: with smallside 1500 the scale is 0.3 to 0.7, and with
		// smallside 750 it is 0.15 to 0.35.
		float koef = smallside/1500f;

		// Each flake gets a sideways drift of -5 to 5 and a vertical speed of -30 to -50, so it
		// always moves toward lower y.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-5, 5, -30, -50));
		this.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0.0f, 360.0f));
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.3f*koef, 0.7f*koef));
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {  }
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				UncoloredSprite particle = pParticle.getEntity();

				float x = particle.getX();
				float y = particle.getY();

				// apply the scatter speed and let it fade out towards zero
				if (pParticle.scater_speed_x != 0) {
					x += pParticle.scater_speed_x;
					if (pParticle.scater_speed_x>0) pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					if (pParticle.scater_speed_x<0) pParticle.scater_speed_x += SCATER_SPEED_ATENUATION; 
					// Once the speed has shrunk to less than one step from zero, it is set to
					// exactly 0. Otherwise it would swing back and forth around zero.
					if (pParticle.scater_speed_x<SCATER_SPEED_ATENUATION && pParticle.scater_speed_x>-SCATER_SPEED_ATENUATION) pParticle.scater_speed_x = 0;
				}
				if (pParticle.scater_speed_y != 0) {
					y += pParticle.scater_speed_y;
					if (pParticle.scater_speed_y>0) pParticle.scater_speed_y -= SCATER_SPEED_ATENUATION;
					if (pParticle.scater_speed_y<0) pParticle.scater_speed_y += SCATER_SPEED_ATENUATION;
					if (pParticle.scater_speed_y<SCATER_SPEED_ATENUATION && pParticle.scater_speed_y>-SCATER_SPEED_ATENUATION) pParticle.scater_speed_y = 0;
				}
				particle.setPosition(x, y);

				// Falling past -50 expires the particle, which frees a slot under the 300 limit.
				if (y<-50) {
					pParticle.setExpired(true);
				}
			}				

		};

		this.addParticleModifier(customParticleModifier);
	}

	public void touch(float x, float y) {

		Particle<UncoloredSprite>[] particles = mParticles; 
		// Goes through only the live part of the particle array, from mParticlesAlive-1 down to 0.
		for (int i=mParticlesAlive-1; i>=0; --i) {
			float xdiff = particles[i].getEntity().getX() - x;
			float ydiff = y - particles[i].getEntity().getY();
			// At distance 0 the division gives +Infinity. The sign tests then leave it positive
			// and the clamps below reduce it to +0.5.
			float power = 1 / ((float)Math.sqrt(xdiff*xdiff + ydiff*ydiff) * POWER_KOEF) ;
			if (xdiff<0) particles[i].scater_speed_x = -power; else 
				particles[i].scater_speed_x = power;
			if (ydiff<0) particles[i].scater_speed_y = -power; else 
				particles[i].scater_speed_y = power;
			// The vertical push is a tenth of the horizontal one. For example, at distance 100 the
			// x push is clamped to 0.5 and the y push is about 0.143.
			particles[i].scater_speed_y = particles[i].scater_speed_y / 10;
			if (particles[i].scater_speed_x>MAX_SCATTER_SPEED) particles[i].scater_speed_x = MAX_SCATTER_SPEED;
			if (particles[i].scater_speed_y>MAX_SCATTER_SPEED) particles[i].scater_speed_y = MAX_SCATTER_SPEED;
			if (particles[i].scater_speed_x<MIN_SCATTER_SPEED) particles[i].scater_speed_x = MIN_SCATTER_SPEED;
			if (particles[i].scater_speed_y<MIN_SCATTER_SPEED) particles[i].scater_speed_y = MIN_SCATTER_SPEED;
		}		

	}

}
