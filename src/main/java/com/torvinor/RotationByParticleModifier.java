/*
 * Turns each particle by an amount that the parent modifier interpolates over time, added to a
 * random starting angle chosen once per particle. onSetInitialValue picks that angle from 0 to
 * 360, stores it in a WeakHashMap keyed by the particle and applies it. onSetValue adds the stored
 * angle to each interpolated rotation.
 */
package com.torvinor;

import java.util.WeakHashMap;

import com.utils.Utils;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;

public class RotationByParticleModifier extends RotationParticleModifier<UncoloredSprite> {

	public RotationByParticleModifier(float pFromTime, float pToTime, float pFromRotation, float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}

	/** Each particle's own starting offset. */
	final WeakHashMap<Particle<UncoloredSprite>, Float> initialValues = new WeakHashMap<Particle<UncoloredSprite>, Float>();

		@Override
		protected void onSetValue(final Particle<UncoloredSprite> pParticle, final float pPercentageDone, final float pRotation) {
			// Requires that onSetInitialValue has already run for this particle. A missing map
			// entry returns null, and unboxing it fails.
			pParticle.getEntity().setRotation(initialValues.get(pParticle) + pRotation);
		}
	
		@Override
		protected void onSetInitialValue(final Particle<UncoloredSprite> pParticle, final float pRotation) {
			final float initialValue = Utils.RandomFromToF(0, 360);
			initialValues.put(pParticle, initialValue);
			pParticle.getEntity().setRotation(initialValue);
		}
	
}
