/*
 * Checks the launcher's three buttons. Set opens this wallpaper's live preview and falls back to
 * the system chooser, then to an error toast. Rate shows an ad only when one is ready, and Exit
 * finishes the activity.
 */
package com.elvolor.christmasball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * setup() takes the activity through create, start and resume, so its buttons exist before any
	 * test clicks them.
	 */
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void setOpensThisWallpapersPreviewAndFinishes() {
		activity.findViewById(R.id.buttonSet).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName(app, LiveWallpaperService.class),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setFallsBackToTheChooserThenToAnError() {
		// With checkActivities on, starting an intent nothing resolves throws. The preview and the
		// chooser both fail, so only the error toast is left and the activity stays open.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.buttonSet).performClick();
		assertEquals(app.getString(R.string.setup_err), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "Chooser";
		// Once the chooser resolves, the preview still fails and the chooser starts in its place,
		// with a hint toast, and the activity finishes.
		shadowOf(app.getPackageManager())
				.addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		activity.findViewById(R.id.buttonSet).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
		assertEquals("Choose Christmas Ball from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateShowsAnAdOnlyWhenOneIsReady() {
		// StartAppAd.showAd logs "ad shown" only when ready and then clears readiness, so the
		// second click logs nothing.
		activity.findViewById(R.id.buttonRate).performClick(); // the ad loaded on start
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
		activity.findViewById(R.id.buttonRate).performClick(); // the next one has not loaded yet
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());

		// Running the main Looper's due work lets a posted loadAd set the ad ready again, so the
		// third click logs.
		Start.run(0);
		activity.findViewById(R.id.buttonRate).performClick();
		assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void exitFinishes() {
		activity.findViewById(R.id.buttonExit).performClick();
		assertTrue(activity.isFinishing());
	}
}
