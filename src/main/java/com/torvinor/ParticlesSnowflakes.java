/*
 * Simulates snow in a snow globe: a disc with centre (centerX, centerY) and radius `radius`, where
 * flakes fall and settle into a heap near minY. New flakes start on the upper arc of the circle
 * and fall at FALLSPEED. The update modifier turns flakes back to a steady fall once their scatter
 * motion has reversed. It also does so when they leave the circle, and it fixes them in place at
 * the bottom. touch() throws nearby flakes upward and sideways, with acceleration that slows them
 * down again. onShake() scatters every live flake across the disc and lets it fall again.
 */
package com.torvinor;

import android.graphics.PointF;

import com.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlesSnowflakes extends BatchedSpriteParticleSystem
{

	final float FALLSPEED = 20.0f; 
	final float MAXSCATER = 50.0f;
	float minY, centerX, centerY, radius;
	
	public ParticlesSnowflakes(int countKoef, float smallside, float centerx, float centery, float radius, final float minY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
	
		// The emitter sits at the centre, but the initializer below moves each flake to the rim.
		// Emission runs at 0.1 to countKoef/20 particles per second, with at most countKoef
		// particles alive.
		super(new PointParticleEmitter(centerx, centery), 0.1f, countKoef/20f, countKoef, pTextureRegion, pVertexBufferObjectManager);

		this.minY = minY;
		this.centerX = centerx;
		this.centerY = centery;
		this.radius = radius;
		float koef = smallside/1200f; 
		
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.3f*koef, 0.7f*koef));
		// Each flake lives a random time between 30 and countKoef seconds.
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(30, countKoef));

		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				pParticle.valueb1 = true;
				// Picks a random point on the upper half of the circle that lies at or above minY.
				// The loop only ends if minY is at most centerY + radius.
				PointF p = getPointTopCircle();
				pParticle.getEntity().setPosition(p.x, p.y);
				pParticle.getPhysicsHandler().setVelocity(0, -FALLSPEED);
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {

				UncoloredSprite particle = pParticle.getEntity();

				float x = particle.getX();
				float y = particle.getY();

				// horizontal scatter is over once the deceleration has reversed the velocity
				if ((pParticle.getPhysicsHandler().getAccelerationX()>0 && pParticle.getPhysicsHandler().getVelocityX()>0) || (pParticle.getPhysicsHandler().getAccelerationX()<0 && pParticle.getPhysicsHandler().getVelocityX()<0)) {
					pParticle.getPhysicsHandler().setVelocityX(0);
					pParticle.getPhysicsHandler().setAccelerationX(0);
				}

				// A touch gives an upward velocity and a downward acceleration. For example, vy =
				// 40 and ay = -10 reverse after 4 s. Once the flake is moving down with
				// acceleration still pulling down, it switches to a steady fall at FALLSPEED.
				if ((pParticle.getPhysicsHandler().getAccelerationY()<0 && pParticle.getPhysicsHandler().getVelocityY()<0)) {
					pParticle.getPhysicsHandler().setAccelerationY(0);
					pParticle.getPhysicsHandler().setVelocityY(-FALLSPEED);
				}

				// Only moving flakes are checked against the border, so settled flakes with zero
				// velocity are never disturbed. A flake outside the circle loses any scatter and
				// falls straight down.
				if ((pParticle.getPhysicsHandler().getVelocityY() != 0 || pParticle.getPhysicsHandler().getVelocityX() != 0) && isOutOfBorder(x, y)) {						
					pParticle.getPhysicsHandler().setAcceleration(0);
					pParticle.getPhysicsHandler().setVelocity(0, -FALLSPEED);						
				}

				// A falling flake settles when it drops below minY. It also settles lower than
				// 0.1*radius above minY when it is more than 0.45*radius from the centre line, so
				// the heap takes its rounded edges.
				if ( pParticle.getPhysicsHandler().getVelocityY()<0 && (
						y < minY || 
						( y < minY + 0.1f*radius && ( x < centerX - 0.45f*radius || x > centerX + 0.45f*radius ))))
				{
					setStablePosition(pParticle);
				}
			}				

		};
		this.addParticleModifier(customParticleModifier);

	}

	/**
	 * Stops the flake and places it in the heap: x within centerX±0.4*radius and y between minY -
	 * 0.1*radius and minY. The zero velocity keeps it out of the border and settling checks.
	 */
	private void setStablePosition(Particle<UncoloredSprite> pParticle) {
		pParticle.getPhysicsHandler().setAcceleration(0);
		pParticle.getPhysicsHandler().setVelocity(0);
		float x = centerX + Utils.RandomFromToF( - 0.4f*radius, + 0.4f*radius);
		float y = minY - Utils.RandomFromToF(0, 0.1f*radius);
		pParticle.getEntity().setPosition(x, y);
	}

	private boolean isOutOfBorder(float x, float y) {
		// circular border
		float a = centerX - x; 
		float b = centerY - y;
		float r = (float) Math.sqrt(a*a+b*b);
		return (r >= this.radius);
	}

	private PointF getPointInsideCircle() {
		float x = 0f; 
		float y = minY - 10f;
		// Repeats until the sampled point is at or above minY. The radius is drawn uniformly, so
		// points fall closer to the centre more often than an even spread over the area.
		while (y<minY) {
			float radius = Utils.RandomFromToF(0, this.radius);
			float angle = Utils.RandomFromToF(0f,360f);
			x = centerX + (float) Math.cos(Math.toRadians(angle)) * radius;
			y = centerY + (float) Math.sin(Math.toRadians(angle)) * radius;
		}
		return new PointF(x, y);
	}

	private PointF getPointTopCircle() {
		float x = 0f; 
		float y = minY - 10f;
		// Angles of 0 to 180 degrees put the point on the arc where y ≥ centerY.
		while (y<minY) {
			float angle = Utils.RandomFromToF(0f,180f);
			x = centerX + radius * (float) Math.cos(Math.toRadians(angle));
			y = centerY + radius * (float) Math.sin(Math.toRadians(angle));
		}
		return new PointF(x, y);
	}

	public void touch(float touchX, float touchY) {

		// Only flakes inside a square of side 2*radius/3 around the touch are hit. With radius
		// 300, that is ±100 on each axis.
		float minExplosionX = touchX - radius/3;  
		float maxExplosionX = touchX + radius/3;
		float minExplosionY = touchY - radius/3;  
		float maxExplosionY = touchY + radius/3;
		Particle<UncoloredSprite>[] particles = mParticles; 
		for (int i=mParticlesAlive-1; i>=0; --i) {
			UncoloredSprite particle = particles[i].getEntity();
			float x = particle.getX();
			float y = particle.getY();
			if (x < minExplosionX || x > maxExplosionX || y < minExplosionY || y > maxExplosionY) continue;					
			float veleocityX = Utils.RandomFromToF(-MAXSCATER, MAXSCATER);
			float veleocityY = Utils.RandomFromToF(10, MAXSCATER);
			particles[i].getPhysicsHandler().setVelocity(
				veleocityX,
				veleocityY
				);
			// The acceleration opposes the velocity at 0.3 (x) and 0.25 (y) of its size. For
			// example, vx = 40 gives ax = -12, which brings x to zero in about 3.3 s. The update
			// checks then stop the motion.
			particles[i].getPhysicsHandler().setAcceleration(
					-veleocityX*0.3f,
					-veleocityY*0.25f
					);
		}		
	}

	/**
	 * Absolute value of a float.
	 * 
	 * @param mValue
	 *            Input-value
	 * 
	 * @return the absolute value of mValue
	 */
	private float modf(float mValue) {
		if (mValue <= 0.0f)
			return mValue * -1.0f;
		else
			return mValue;
	}

	
	public void onShake() {

		Particle<UncoloredSprite>[] particles = mParticles; 
		for (int i=mParticlesAlive-1; i>=0; --i) {
			UncoloredSprite particle = particles[i].getEntity();
			PointF p = getPointInsideCircle();
			particle.setPosition(p.x, p.y);
			// Only the acceleration is set here. A settled flake has zero velocity, so it starts
			// to move down from its new spot. Once its velocity is negative, the update check
			// turns this into the steady FALLSPEED fall.
			particles[i].getPhysicsHandler().setAcceleration(0, -FALLSPEED);			
		}		
	}
	
}
