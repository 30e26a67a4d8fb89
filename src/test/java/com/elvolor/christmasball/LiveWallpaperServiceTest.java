/*
 * Drives LiveWallpaperService through its engine as the system would, with preferences, the
 * accelerometer and the main Looper under the test's control. Each test resets App's statics, sets
 * up the service and gives it an accelerometer, then calls show to create the engine, size the
 * surface and make it visible. Time passes only through Start.run, which runs what is due on the
 * main Looper. An option change also needs App.lastPrefsLoad zeroed so it is re-read. Touches go
 * in as surface MotionEvents, so a scene point must be converted first, as tapScene does.
 */
package com.elvolor.christmasball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.torvinor.ParticlesShine;
import com.torvinor.ParticlesSnowflakes;
import com.torvinor.ShaderScreenRipple;
import com.torvinor.SpriteTree;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper driven as the system drives it: the service's engine, and frames on the main Looper. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	LiveWallpaperService service;
	ShadowSensorManager sensors;
	WallpaperService.Engine engine;

	@Before
	public void start() {
		Start.resetApp();
		service = Robolectric.setupService(LiveWallpaperService.class);
		sensors = shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE));
		// Without an accelerometer getDefaultSensor returns null and Accelerometer.onResume
		// registers nothing, so the listener checks in the shake test could not pass.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	void show() {
		engine = Start.show(service, 1080, 1920);
		// Lets 100 ms of queued work run so the service's scene fields are in place before a test
		// reads them.
		Start.run(100);
	}

	void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and the surface
		// coordinates matter here.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Taps where a scene point shows, the camera's left edge taken off. */
	void tapScene(float x, float y) {
		// Engine.onTouch adds the camera's left edge back and flips y against its top. If the
		// camera spans 0 to 1920 at surface scale, scene point (600, 500) with cameraLeft 75 is
		// sent as (525, 1420) and lands on (600, 500) again.
		float cameraLeft = service.getEngine().getCamera().getXMin();
		touch(MotionEvent.ACTION_DOWN, x - cameraLeft, 1920 - y);
	}

	void setOptions(String key, String value) {
		prefs.edit().putString(key, value).commit();
		// Zeroing the last load time lifts App's 5000 ms hold on re-reading, and 100 ms of frames
		// give the service a chance to apply the change.
		App.lastPrefsLoad = 0;
		Start.run(100);
	}

	@Test
	public void startBuildsTheSceneFromTheScreenSize() {
		show();
		Sprite ball = service.spriteBall, tree = service.spriteTree;
		assertSprite(service.spriteBkg, 540, 960, 1080, 1920);
		// 85% of 1920 would be wider than the screen: refit to the width
		assertSprite(ball, 540, 960, 1080, 1080 * service.regionBall.getHeight() / service.regionBall.getWidth());
		assertTrue(tree instanceof SpriteTree);
		// Sprites are placed by their centre, so y plus half the height is the top edge: the
		// tree's top must line up with the ball's.
		assertEquals(ball.getY() + ball.getHeight() / 2, tree.getY() + tree.getHeight() / 2, 0.01f);
		// The ball is scaled by 1080 / regionBall width; the tree gets 1.2 times that scale
		// applied to its own region width.
		assertEquals(1.2f * 1080 * service.regionTree.getWidth() / service.regionBall.getWidth(), tree.getWidth(), 0.01f);

		Scene scene = service.getEngine().getScene();
		// Child 0 is skipped, so the array holds one z index fewer than the scene has children.
		int[] z = new int[scene.getChildCount() - 1];
		for (int i = 0; i < z.length; i++)
			z[i] = scene.getChildByIndex(i + 1).getZIndex(); // the HUD comes first
		assertArrayEquals(new int[] { 0, 1, 5, 6, 10, 20 }, z);

		assertTrue(service.getShaderProgramManager().isLoaded(ShaderScreenRipple.getInstance()));
		assertTrue(ShaderScreenRipple.getInstance().isLinked());
		// The render texture takes the full surface, 1080 by 1920, and its sprite draws through
		// the ripple shader.
		assertEquals(1080, service.mRenderTexture.getWidth());
		assertEquals(1920, service.mRenderTexture.getHeight());
		assertSame(ShaderScreenRipple.getInstance(), service.mRenderTextureSprite.getShaderProgram());
	}

	static void assertSprite(Sprite sprite, float x, float y, float width, float height) {
		assertEquals(x, sprite.getX(), 0.01f);
		assertEquals(y, sprite.getY(), 0.01f);
		assertEquals(width, sprite.getWidth(), 0.01f);
		assertEquals(height, sprite.getHeight(), 0.01f);
	}

	@Test
	public void theSceneAnimatesFrameByFrame() {
		show();
		Start.run(2000);
		ParticlesShine shine = service.particleShine;
		assertTrue(shine.getParticlesAlive() > 0);
		// Every living sparkle must be younger than 0.6 s, the lifetime EffectsTest checks
		// directly.
		for (int i = 0; i < shine.getParticlesAlive(); i++)
			assertTrue(shine.getParticle(i).getLifeTime() < 0.6f);
		// After 2 s both snow systems need living particles, each with negative y velocity,
		// meaning falling, as scene y points up.
		assertFalling(service.particleSnowFlake);
		assertFalling(service.particleSnowBack);
		assertNotEquals(0, service.spriteTree.getRotation(), 0);
	}

	static void assertFalling(BatchedSpriteParticleSystem system) {
		assertTrue(system.getParticlesAlive() > 0);
		for (int i = 0; i < system.getParticlesAlive(); i++)
			assertTrue(system.getParticle(i).getPhysicsHandler().getVelocityY() < 0);
	}

	@Test
	public void aTapStartsTheRippleOnceWhenItIsOn() {
		prefs.edit().putBoolean("isRippleTouch", true).commit();
		show();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// The wave length is 2000 right after the tap; 50 ms later it must have dropped by a whole
		// number of 25-unit steps.
		assertEquals(2000, waveLength());
		Start.run(50);
		int left = waveLength();
		assertTrue(left < 2000 && left % 25 == 0);
		// A second tap while the wave runs must not restart it.
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(left, waveLength());
		Start.run(2000);
		assertEquals(0, waveLength());

		// With the option off and a reload forced, a tap leaves the wave at 0.
		prefs.edit().putBoolean("isRippleTouch", false).commit();
		App.lastPrefsLoad = 0;
		Start.run(100);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(0, waveLength());
	}

	int waveLength() {
		return ReflectionHelpers.getField(service, "mCurrentWaveLength");
	}

	@Test
	public void aDragMovesTheCameraAndTouchesScatterTheSnowWhereTheyLand() {
		show();
		Start.run(1000);
		touch(MotionEvent.ACTION_DOWN, 500, 900);
		// 100 px is over 2% of 1080 px (21.6 px), so this move shifts the camera; the next, 10 px,
		// is under it. The camera must stay where the first move left it, 75 right of centre 540.
		touch(MotionEvent.ACTION_MOVE, 400, 900); // leftward, over 2% of the width
		touch(MotionEvent.ACTION_MOVE, 390, 900); // under 2%
		assertEquals(540 + 75, service.getEngine().getCamera().getCenterX(), 0);

		Particle<UncoloredSprite> flake = service.particleSnowFlake.getParticle(0);
		// The camera has moved, so tapScene has to take its new left edge off to hit the flake.
		tapScene(flake.getEntity().getX(), flake.getEntity().getY());
		// Positive y velocity means the flake is knocked upward.
		assertTrue(flake.getPhysicsHandler().getVelocityY() > 0);

		Particle<UncoloredSprite> back = service.particleSnowBack.getParticle(0);
		// 100 to the flake's left gives strength 1 / (100 × 0.007) ≈ 1.43, clamped to 0.5 on x, as
		// EffectsTest works out.
		tapScene(back.getEntity().getX() - 100, back.getEntity().getY());
		assertEquals(0.5f, back.scater_speed_x, 0);
	}

	@Test
	public void aTapOnTheTreeSetsItSwayingAgain() {
		// With no stars, globe snow or back snow, nothing else lies under the tap.
		prefs.edit().putString("prfStarsCount", "0").putString("prfSnowflakesCount", "0")
				.putBoolean("prfSnowBack", false).commit();
		show();
		// 200 s of frames outlasts the tree's sway, so its rotation is at rest and must not change
		// in the next second.
		Start.run(200_000);
		float rest = service.spriteTree.getRotation();
		Start.run(1000);
		assertEquals(rest, service.spriteTree.getRotation(), 0);

		tapScene(service.spriteTree.getX(), service.spriteTree.getY());
		Start.run(1000);
		// The tap restarts the sway, so a second later the rotation must differ from rest by more
		// than 0.1 degree.
		assertNotEquals(rest, service.spriteTree.getRotation(), 0.1f);
	}

	@Test
	public void twoTaps2To299MsApartOpenTheSettingsWhenDoubleTapIsOn() {
		show();
		// 400 ms since the last touch is outside the 2 to 299 ms window, so no activity starts.
		service.lastTouch = System.currentTimeMillis() - 400;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertNull(shadowOf(service.getApplication()).getNextStartedActivity());

		// 100 ms is inside the window, so the Prefs activity is started.
		service.lastTouch = System.currentTimeMillis() - 100;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		Intent prefsIntent = shadowOf(service.getApplication()).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), prefsIntent.getComponent().getClassName());

		prefs.edit().putBoolean("prfDoubleTap", false).commit();
		App.lastPrefsLoad = 0;
		Start.run(100);
		// The same 100 ms gap starts nothing once prfDoubleTap is off and reloaded.
		service.lastTouch = System.currentTimeMillis() - 100;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertNull(shadowOf(service.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aShakeScattersTheGlobesSnowAndHidingStopsTheAccelerometer() {
		show();
		Start.run(1000);
		Particle<UncoloredSprite> flake = service.particleSnowFlake.getParticle(0);
		// minY lies 0.18 ball heights below the ball's centre; settled flakes rest in a band just
		// under it.
		float minY = service.spriteBall.getY() - service.spriteBall.getHeight() * 0.18f;

		flake.getPhysicsHandler().setVelocity(0); // settled
		flake.getEntity().setPosition(540, minY - 1);
		// 2 g is about 19.6 m/s², under Accelerometer's 2.5 g threshold of about 24.5, so the
		// flake must not move.
		shake(2);
		assertEquals(minY - 1, flake.getEntity().getY(), 0);

		// 3 g, about 29.4 m/s², crosses the threshold, so the frame run by shake acts on it.
		shake(3); // scattered inside the ball, where it falls or settles again
		assertTrue(flake.getEntity().getX() != 540 || flake.getEntity().getY() != minY - 1);

		assertTrue(sensors.hasListener(service.accelerometer));
		// Hiding the wallpaper must unregister the accelerometer, and showing it again must
		// register it once more.
		engine.onVisibilityChanged(false);
		assertFalse(sensors.hasListener(service.accelerometer));
		engine.onVisibilityChanged(true);
		assertTrue(sensors.hasListener(service.accelerometer));
	}

	/** Sends an acceleration of so many g and runs a frame. */
	void shake(float g) {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Only z carries acceleration, so the magnitude is g × GRAVITY_EARTH; the 20 ms run then
		// lets a frame act on it.
		sensors.sendSensorEventToListeners(SensorEventBuilder
				.newBuilder(accelerometer, new float[] { 0, 0, g * SensorManager.GRAVITY_EARTH }).build());
		Start.run(20);
	}

	@Test
	public void changedSettingsRebuildTheSceneOnce() {
		show();
		BatchedSpriteParticleSystem shine = service.particleShine;
		// Counted first so the rebuild can be shown to load no new textures.
		int textures = service.getTextureManager().getTexturesLoadedCount();

		setOptions("prfStarsCount", "20");
		// A new star count must replace the sparkle system. The same one must still be there 1000
		// ms later, so the rebuild happens once rather than on every frame.
		assertNotSame(shine, service.particleShine);
		assertEquals(20, service.prfStarsCount);
		assertEquals(textures, service.getTextureManager().getTexturesLoadedCount());
		shine = service.particleShine;
		Start.run(1000);
		assertSame(shine, service.particleShine);

		// no stars, yet the globe's snow follows its own count
		setOptions("prfStarsCount", "0");
		setOptions("prfSnowflakesCount", "100");
		// A star count of 0 leaves no sparkle system at all.
		assertNull(service.particleShine);
		ParticlesSnowflakes snow = service.particleSnowFlake;
		Start.run(3000);
		assertTrue(snow.getParticlesAlive() > 0);

		prefs.edit().putBoolean("prfSnowBack", false).commit();
		// With back snow off and a snowflake count of 0, both snow systems are gone too.
		setOptions("prfSnowflakesCount", "0");
		assertNull(service.particleSnowBack);
		assertNull(service.particleSnowFlake);
	}

	@Test
	public void aNewSurfaceSizeRebuildsTheSceneAndTheRenderTexture() {
		show();
		// Turning the surface to landscape, 1920 by 1080, must rebuild the background, the ball
		// and the render texture at the new size.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1920, 1080);
		Start.run(100);
		assertSprite(service.spriteBkg, 960, 540, 1920, 1080);
		// 85% of the height fits the width
		assertSprite(service.spriteBall, 960, 540, 918 * service.regionBall.getWidth() / service.regionBall.getHeight(), 918);
		assertEquals(1920, service.mRenderTexture.getWidth());
		assertEquals(1080, service.mRenderTexture.getHeight());
		assertNotNull(service.mRenderTextureSprite);
	}
}
