// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spawns sprites at the emitter at a rate between the minimum and maximum a second, at most
 * mParticles.length alive; moves them, runs the modifiers and drops the expired each update.
 */
public class BatchedSpriteParticleSystem extends Entity {

	private static final Random RANDOM = new Random();

	protected final Particle<UncoloredSprite>[] mParticles;
	protected int mParticlesAlive;

	private final IParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final List<IParticleInitializer<UncoloredSprite>> mInitializers = new ArrayList<>();
	private final List<IParticleModifier<UncoloredSprite>> mModifiers = new ArrayList<>();
	private float mParticlesDueToSpawn;

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticles = new Particle[pParticlesMaximum];
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public int getParticlesAlive() {
		return this.mParticlesAlive;
	}

	public Particle<UncoloredSprite> getParticle(final int pIndex) {
		return this.mParticles[pIndex];
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		this.mInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		this.mModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final float rate = this.mRateMinimum + RANDOM.nextFloat() * (this.mRateMaximum - this.mRateMinimum);
		this.mParticlesDueToSpawn += rate * pSecondsElapsed;
		while (this.mParticlesDueToSpawn >= 1 && this.mParticlesAlive < this.mParticles.length) {
			this.mParticlesDueToSpawn--;
			this.spawnParticle();
		}
		// The carried spawn count is capped at one, so spawns held back by the particle limit are
		// dropped, whereas AndEngine keeps them pending for later frames.
		this.mParticlesDueToSpawn = Math.min(this.mParticlesDueToSpawn, 1);

		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
			final Particle<UncoloredSprite> particle = this.mParticles[i];
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier<UncoloredSprite> modifier : this.mModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				// Expired particles are discarded here, while AndEngine moves them past the live
				// ones and reuses them on later spawns.
				this.mParticles[i] = this.mParticles[--this.mParticlesAlive];
				this.mParticles[this.mParticlesAlive] = null;
			}
		}
	}

	private void spawnParticle() {
		final float[] position = new float[2];
		this.mEmitter.getPositionOffset(position);
		// Each spawn builds a new sprite that is never attached or drawn, whereas AndEngine draws
		// its particles through a sprite batch.
		final Particle<UncoloredSprite> particle = new Particle<>(new UncoloredSprite(position[0], position[1],
				this.mTextureRegion, this.mVertexBufferObjectManager));
		this.mParticles[this.mParticlesAlive++] = particle;
		for (final IParticleInitializer<UncoloredSprite> initializer : this.mInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<UncoloredSprite> modifier : this.mModifiers) {
			modifier.onInitializeParticle(particle);
		}
	}
}
