/*
 * Opens the Prefs activity and checks its fragment: two list options with four choices each and
 * three check boxes. It also checks that a change reaches App at once and that the get-points
 * entry copes without an ad.
 */
package com.elvolor.christmasball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	PrefsFragment fragment = Robolectric.buildActivity(Prefs.class).setup().get().prefsFragment;

	@Test
	public void showsTheOptionsAndAChangeReachesApp() {
		assertEquals(4, ((ListPreference) fragment.findPreference("prfStarsCount")).getEntries().length);
		assertEquals(4, ((ListPreference) fragment.findPreference("prfSnowflakesCount")).getEntries().length);
		for (String key : new String[] { "isRippleTouch", "prfDoubleTap", "prfSnowBack" })
			assertTrue(fragment.findPreference(key) instanceof CheckBoxPreference);

		// App's statics are cleared so the 20 read back can only come from this change.
		Start.resetApp();
		((ListPreference) fragment.findPreference("prfStarsCount")).setValue("20");
		assertEquals(20, App.prfStarsCount);
		assertEquals("20", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
				.getString("prfStarsCount", null));
	}

	@Test
	public void getPointsShowsAnAdAndDoesNothingWithoutTheAdSdk() {
		Preference getPoints = fragment.findPreference("prfGetPoints");
		assertTrue(getPoints.getOnPreferenceClickListener().onPreferenceClick(getPoints));
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());

		// With no ad object the click must still return true rather than fail.
		fragment.sAd = null;
		assertTrue(getPoints.getOnPreferenceClickListener().onPreferenceClick(getPoints));
	}
}
