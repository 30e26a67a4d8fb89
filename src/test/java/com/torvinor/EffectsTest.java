/*
 * Tests the particle effects and the tree sprite on their own, without a service, moving them on
 * by calling onUpdate with chosen seconds and touching them directly. Each test builds its system
 * from a 16 by 16 region with no texture and gets a first particle with firstParticle. The
 * particle is then placed by hand so each rule can be checked with exact numbers.
 */
package com.torvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** The rules of the wallpaper's effects, each driven through the engine's updates. */
public class EffectsTest {

	/**
	 * No texture is needed, since these tests read only positions, velocities and rotations.
	 */
	static final TextureRegion REGION = new TextureRegion(null, 0, 0, 16, 16);

	/** Updates in small steps until the system has at least one particle alive. */
	static Particle<UncoloredSprite> firstParticle(BatchedSpriteParticleSystem system) {
		// There is no limit on the loop, so a system that never spawns would hang the test.
		while (system.getParticlesAlive() == 0)
			system.onUpdate(0.01f);
		return system.getParticle(0);
	}

	// centre (500, 500), radius 100, settling at minY 450
	ParticlesSnowflakes snow = new ParticlesSnowflakes(100, 1200, 500, 500, 100, 450, REGION, null);

	@Test
	public void snowflakesStartOnTheUpperArcAndSettleInTheBandBelowMinY() {
		Particle<UncoloredSprite> flake = firstParticle(snow);
		UncoloredSprite sprite = flake.getEntity();
		// Scene y points up, so y ≥ 499 puts the new flake on the circle's upper half, 100 ± 1
		// from the centre.
		assertTrue(sprite.getY() >= 499);
		assertEquals(100, Math.hypot(sprite.getX() - 500, sprite.getY() - 500), 1);
		// A new flake falls at a steady 20 units a second.
		assertEquals(-20, flake.getPhysicsHandler().getVelocityY(), 0.001f);

		// just above minY near the middle it keeps falling; beside the middle it settles
		sprite.setPosition(500, 455);
		snow.onUpdate(0.001f);
		assertEquals(-20, flake.getPhysicsHandler().getVelocityY(), 0.001f);
		sprite.setPosition(550, 455);
		snow.onUpdate(0.001f);
		assertSettled(flake);

		// Set falling again and placed 1 below minY, the flake must settle in the same band.
		flake.getPhysicsHandler().setVelocity(0, -20);
		sprite.setPosition(500, 449);
		snow.onUpdate(0.001f);
		assertSettled(flake);
	}

	private static void assertSettled(Particle<UncoloredSprite> flake) {
		assertEquals(0, flake.getPhysicsHandler().getVelocityY(), 0);
		float x = flake.getEntity().getX(), y = flake.getEntity().getY();
		// The settled band runs 40 either side of the centre's x and up to 10 below minY.
		assertTrue("x " + x, x >= 460 && x <= 540);
		assertTrue("y " + y, y >= 440 && y <= 450);
	}

	@Test
	public void touchKicksOnlyTheFlakesInTheSquareAroundIt() {
		Particle<UncoloredSprite> flake = firstParticle(snow);
		flake.getPhysicsHandler().setVelocity(0);
		flake.getEntity().setPosition(500, 560);

		snow.touch(540, 600); // 40 away on each axis: outside the square of half side 33
		assertEquals(0, flake.getPhysicsHandler().getVelocityY(), 0);

		// (530, 590) is 30 away on each axis, inside the square, so the flake is kicked upward at
		// 10 to 50. The deceleration opposes the kick: 0.25 of the y speed and 0.3 of the x speed.
		snow.touch(530, 590);
		PhysicsHandler physics = flake.getPhysicsHandler();
		assertTrue(physics.getVelocityY() >= 10 && physics.getVelocityY() <= 50);
		assertEquals(-physics.getVelocityY() * 0.25f, physics.getAccelerationY(), 0.001f);
		assertEquals(-physics.getVelocityX() * 0.3f, physics.getAccelerationX(), 0.001f);

		// once the deceleration has turned the kick round, after 4 s, steady falling resumes
		snow.onUpdate(4.1f);
		// The y speed reaches zero at v − 0.25v × 4 = 0, and the x speed at about 3.3 s, so by 4.1
		// s both have turned.
		assertEquals(-20, physics.getVelocityY(), 0.001f);
		assertEquals(0, physics.getAccelerationY(), 0);
		assertEquals(0, physics.getVelocityX(), 0);
	}

	@Test
	public void shakeScattersTheSnowBackInsideTheBall() {
		Particle<UncoloredSprite> flake = firstParticle(snow);
		flake.getPhysicsHandler().setVelocity(0);
		flake.getEntity().setPosition(500, 445);

		// A shake must lift a settled flake from below minY back into the ball, y ≥ 450 and within
		// 100 of the centre, with a y acceleration of −20.
		snow.onShake();
		float x = flake.getEntity().getX(), y = flake.getEntity().getY();
		assertTrue(y >= 450 && Math.hypot(x - 500, y - 500) <= 100);
		assertEquals(-20, flake.getPhysicsHandler().getAccelerationY(), 0);
	}

	@Test
	public void backSnowIsPushedByAStrengthFallingWithDistanceClampedTo05() {
		ParticleSnowBack back = new ParticleSnowBack(1200, 0, 1000, 2000, REGION, null);
		Particle<UncoloredSprite> flake = firstParticle(back);
		// The back snow enters at the top of its area, y 2000.
		assertEquals(2000, flake.getEntity().getY(), 1);
		flake.getEntity().setPosition(600, 1000);

		back.touch(500, 1000); // 100 to the left: strength 1 / (100 * 0.007), clamped on x
		assertEquals(0.5f, flake.scater_speed_x, 0.0001f);
		// The y speed is the strength over 10 and is not clamped: 1.43 / 10 ≈ 0.143.
		assertEquals(1 / 0.7f / 10, flake.scater_speed_y, 0.0001f);

		back.touch(1000, 600); // 400 to the right and 400 below
		// The distance √(400² + 400²) ≈ 565.7 gives strength ≈ 1 / 3.96 ≈ 0.253, under the 0.5
		// clamp; both signs flip, as the touch is now right of and below the flake.
		float power = 1 / (float) (Math.hypot(400, 400) * 0.007);
		assertEquals(-power, flake.scater_speed_x, 0.0001f);
		assertEquals(-power / 10, flake.scater_speed_y, 0.0001f);

		// the push moves the flake and fades by 0.01 an update
		flake.getPhysicsHandler().setVelocity(0);
		back.onUpdate(0.0001f);
		// With no velocity the x move is the push alone, 600 − 0.253, and the push then shrinks by
		// 0.01 toward zero.
		assertEquals(600 - power, flake.getEntity().getX(), 0.001f);
		assertEquals(-power + 0.01f, flake.scater_speed_x, 0.0001f);

		// Placed at y −51, the flake must be expired after the next update.
		flake.getEntity().setPosition(600, -51);
		back.onUpdate(0.0001f);
		assertTrue(flake.isExpired());
	}

	@Test
	public void sparklesAppearInsideTheTreesTriangleAndExpireAfter06Seconds() {
		// base at y 100, 200 wide around x 300; apex at y 500
		ParticlesShine shine = new ParticlesShine(50, 1200, 100, 500, 300, 200, REGION, null);
		for (int i = 0; i < 20; i++)
			shine.onUpdate(0.05f);
		assertTrue(shine.getParticlesAlive() > 0);
		for (int i = 0; i < shine.getParticlesAlive(); i++) {
			UncoloredSprite s = shine.getParticle(i).getEntity();
			assertTrue(s.getY() >= 100 && s.getY() <= 500);
			// At height y the triangle's half-width is 100 × (1 − (y − 100) / 400): 100 at the
			// base, 50 at y 300, 0 at the apex; 0.01 allows for rounding.
			assertTrue(Math.abs(s.getX() - 300) <= 100 * (1 - (s.getY() - 100) / 400) + 0.01f);
			assertTrue(shine.getParticle(i).getLifeTime() < 0.6f);
		}
	}

	@Test
	public void treeStopsAfterItsCyclesAndATouchRestartsIt() {
		SpriteTree tree = new SpriteTree(0, 0, 100, 100, REGION, null);
		float max = 0;
		// 4000 steps of 0.1 s give 400 s, long enough for the sway to run its cycles out.
		for (int i = 0; i < 4000; i++) {
			tree.onUpdate(0.1f);
			max = Math.max(max, Math.abs(tree.getRotation()));
		}
		// The widest swing is just over 5 degrees, and the tree comes to rest within 1 degree of
		// upright.
		assertTrue(max > 5 && max < 5.1f);
		float rest = tree.getRotation();
		assertTrue(Math.abs(rest) < 1);
		tree.onUpdate(1);
		assertEquals(rest, tree.getRotation(), 0);

		tree.onAreaTouched(new TouchEvent(0, 0), 0, 0);
		tree.onUpdate(1);
		// After a touch, one 1 s update turns the tree 0.5 degrees from where it rested.
		assertEquals(0.5f, Math.abs(tree.getRotation() - rest), 0.001f);
	}

	@Test
	public void rotationByStartsEachParticleAtItsOwnRandomAngleAndAddsTheInterpolatedRotation() {
		// The point emitter sits at the origin, and the modifier adds 0 to 50 degrees over a
		// particle's first 2 s.
		BatchedSpriteParticleSystem system = new BatchedSpriteParticleSystem(new PointParticleEmitter(0, 0), 1, 1, 2,
				REGION, null);
		system.addParticleModifier(new RotationByParticleModifier(0, 2, 0, 50));
		system.onUpdate(1); // spawns one and ages it to 1 s: half of the 50 degrees
		float initial = system.getParticle(0).getEntity().getRotation() - 25;
		assertTrue(initial >= 0 && initial <= 360);
		system.onUpdate(0.5f);
		// 1.5 s is three quarters of 2 s, so 0.75 × 50 = 37.5 degrees are added to the particle's
		// own starting angle.
		assertEquals(initial + 37.5f, system.getParticle(0).getEntity().getRotation(), 0.001f);
		system.onUpdate(0.5f); // a second particle, with an angle of its own, leaves the first one's alone
		assertEquals(2, system.getParticlesAlive());
		// At 2 s the full 50 degrees are added, and the second particle's spawn must not change
		// the first particle's angle.
		assertEquals(initial + 50, system.getParticle(0).getEntity().getRotation(), 0.001f);
	}
}
