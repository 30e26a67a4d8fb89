/*
 * Holds the helpers the other tests share, and a test that starts the launcher and the wallpaper
 * and prints what they show. show raises the engine in the system's order, resetApp clears App's
 * statics, and run moves the main Looper's time on so posted frames and tasks run.
 */
package com.elvolor.christmasball;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: does the host's part, launcher first, then the wallpaper, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Brings the wallpaper up as the system's picker does: engine, surface, visible. */
	static WallpaperService.Engine show(LiveWallpaperService service, int width, int height) {
		// onCreate comes before onSurfaceChanged, and the size before visibility, so the engine
		// has a surface size when it first becomes visible.
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** App keeps its state in static fields, which live on between tests in one sandbox. */
	static void resetApp() {
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		App.wasWriteCount = false;
		App.onStartRuunedinThisApp = false;
	}

	static void run(long millis) {
		// idleFor moves the paused main Looper's clock on by millis and runs each task that falls
		// due; run(0) runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.buttonSet, R.id.buttonRate, R.id.buttonExit })
			System.out.println("launcher button: " + ((Button) activity.findViewById(id)).getText());

		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		show(service, 1080, 1920);
		run(2000);

		print("background", service.spriteBkg);
		print("ball", service.spriteBall);
		print("tree", service.spriteTree);
		Scene scene = service.getEngine().getScene();
		// Only particle systems are printed; other children are skipped.
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof BatchedSpriteParticleSystem)
				System.out.println("particle system: " + child.getClass().getSimpleName() + ", z " + child.getZIndex()
						+ ", " + ((BatchedSpriteParticleSystem) child).getParticlesAlive() + " alive");
		}
	}

	private static void print(String name, Sprite sprite) {
		// Sprites are placed by centre, so the x and y printed are the centre point.
		System.out.printf("%s: centre (%.0f, %.0f), size %.0f x %.0f, z %d%n", name, sprite.getX(), sprite.getY(),
				sprite.getWidth(), sprite.getHeight(), sprite.getZIndex());
	}
}
