/*
 * Checks App's static option loading, launch counting and opt-in flags against the default
 * SharedPreferences. Start.resetApp clears App's statics before each test, so no state carries
 * over from an earlier test.
 */
package com.elvolor.christmasball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	Context ctx = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

	@Before
	public void reset() {
		Start.resetApp();
	}

	@Test
	public void optionsLoadWithTheirDefaultsAtMostOnceIn5000Ms() {
		// The first load after a reset finds nothing stored and must give the defaults asserted
		// below.
		App.getCommonOptions(ctx);
		assertEquals(50, App.prfStarsCount);
		assertEquals(300, App.prfSnowflakesCount);
		assertFalse(App.isRippleTouch);
		assertTrue(App.prfDoubleTap);
		assertTrue(App.prfSnowBack);

		// list preferences store text
		prefs.edit().putString("prfStarsCount", "20").putString("prfSnowflakesCount", "lots").commit();
		// Within 5000 ms of the last load the stored "20" is not read yet, so the count stays 50.
		App.getCommonOptions(ctx);
		assertEquals(50, App.prfStarsCount);

		// Pushing the last load 5000 ms back lets the next call re-read; "lots" is no number, so
		// the snowflake count keeps its default 300.
		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(ctx);
		assertEquals(20, App.prfStarsCount);
		assertEquals(300, App.prfSnowflakesCount);
	}

	@Test
	public void launchesAreCountedOncePerProcess() {
		assertFalse(App.isSecondRun(ctx));
		assertFalse(App.WriteRunCount(ctx));
		assertFalse(App.WriteRunCount(ctx));
		assertTrue(App.isSecondRun(ctx));

		// Clearing the flag lets WriteRunCount count again, taking the stored count to 2 and
		// returning true.
		App.wasWriteCount = false; // a new process
		assertTrue(App.WriteRunCount(ctx));
		assertEquals(2, prefs.getInt("prfRunCount", 0));
	}

	@Test
	public void optInIsKeptPerName() {
		assertFalse(App.checkIsOptIn(ctx, "ads"));
		App.writeOptIn(ctx, "ads");
		assertTrue(App.checkIsOptIn(ctx, "ads"));
		assertFalse(App.checkIsOptIn(ctx, "other"));
	}
}
