/*
 * Produces short-lived sparkles scattered over a triangle that is widest at _minY and narrows to a
 * point at _maxY, centred on _x. The emitter sits far off-screen at (-2000,-2000). The custom
 * modifier's initializer moves each new particle straight to a random point in the triangle, so
 * nothing ever appears at the emitter. Each sparkle gets a random scale, lives 0.6 s and rotates
 * while it is alive.
 */
package com.torvinor;

import com.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlesShine extends BatchedSpriteParticleSystem
{

	float _minY;
	float _maxY;
	float _width;
	float _x;

	public ParticlesShine(int countKoef, float smallside, float minY, float maxY, float x, float width, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Emission rate and pool size come from countKoef. With countKoef 100, 10 to 50 particles
		// are emitted per second, with at most 100 alive.
		super(new PointParticleEmitter(-2000, -2000), countKoef/10f, countKoef/2f, countKoef, pTextureRegion, pVertexBufferObjectManager);

		this._minY = minY;
		this._maxY = maxY;
		this._width = width/2.0f;
		this._x = x;
		float koef = smallside/1200f;

		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f*koef,1f*koef) );
		// Every sparkle expires after 0.6 s. The rotation below spans 0 to 50 degrees over 2 s, so
		// a sparkle only covers the first part of that turn.
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(0.6f) );
		this.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 2, 0, 50) );

		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				pParticle.valueb1 = Utils.getRandomBoolean();
				pParticle.lastUpdate = System.currentTimeMillis();
				// random point inside a triangle narrowing from _minY up to _maxY
				float curY = Utils.RandomFromToF(_minY, _maxY);
				// The half-width shrinks linearly with height. With a width of 200 (half-width
				// 100), minY 100, maxY 500 and curY 300, xDev = 100 - 200*100/400 = 50, so x falls
				// within _x±50.
				float xDev = _width - ((curY-_minY)*_width/(_maxY - _minY)); 
				float curX = _x + Utils.RandomFromToF(-xDev, xDev);
				pParticle.getEntity().setPosition(curX, curY);
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
			}				

		};

		this.addParticleModifier(customParticleModifier);
		
	}

	public void touch(float x, float y) {
	}

}
