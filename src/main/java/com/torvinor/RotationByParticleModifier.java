package com.torvinor;

import com.utils.Utils;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;

/**
 * Adds a random 0 to 360 degree starting angle to the interpolated rotation.
 */
public class RotationByParticleModifier extends RotationParticleModifier<UncoloredSprite> {

	public RotationByParticleModifier(float pFromTime, float pToTime, float pFromRotation, float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}

	/**
	 * One field for all particles of this modifier: each newly initialised particle overwrites the
	 * offset used by every particle.
	 */
	float initialValue = 0;

		@Override
		protected void onSetValue(final Particle<UncoloredSprite> pParticle, final float pPercentageDone, final float pRotation) {
			pParticle.getEntity().setRotation(initialValue + pRotation);
		}
	
		@Override
		protected void onSetInitialValue(final Particle<UncoloredSprite> pParticle, final float pRotation) {
			initialValue = Utils.RandomFromToF(0, 360);
			pParticle.getEntity().setRotation(initialValue);
		}
	
}
