/*
 * Shows a settings screen by putting a PrefsFragment over the whole content area, after preloading
 * a StartApp ad for that fragment to show.
 */
package com.elvolor.christmasball;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Prefs extends Activity {

	PrefsFragment prefsFragment;
	StartAppAd  sAd=null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
			sAd = new StartAppAd(this);
			sAd.loadAd();
		} catch (Exception e){
		}

		prefsFragment = new PrefsFragment();
		// Set before commit, so the fragment holds it when its click handler runs; it is null if
		// setup failed.
		prefsFragment.sAd = sAd;
		getFragmentManager().beginTransaction().replace(android.R.id.content, prefsFragment).commit();

	}

}
