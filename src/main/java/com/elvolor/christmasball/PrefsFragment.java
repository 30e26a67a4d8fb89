/*
 * Builds the settings list from R.xml.prefs, reacts to every stored preference change, and shows
 * the ad handed in by Prefs when the prfGetPoints entry is tapped.
 */
package com.elvolor.christmasball;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.startapp.android.publish.StartAppAd;

public class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	boolean prefs_changed = false;
	StartAppAd sAd=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		// This registration makes onSharedPreferenceChanged run for every key written to these
		// preferences.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		Preference prfGetPoints = findPreference("prfGetPoints");
		prfGetPoints.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try {
					sAd.showAd();
				} catch (Exception e){
				}
				// Returning true reports the click as handled, even if the ad failed.
				return true;
			}
		});

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The key is ignored: any change sets the flag and passes the host activity to
		// App.getCommonOptions.
		prefs_changed = true;
		App.getCommonOptions(getActivity());
	}

}
