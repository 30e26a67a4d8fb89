/*
 * Holds process-wide settings and run state in static fields, backed by the default
 * SharedPreferences, which is fetched lazily and cached in sharedPref. getCommonOptions refreshes
 * the display settings from preferences at most once per interval. Opt-in flags and a run counter
 * are read and written through the same store. Boolean guards make OnStart and WriteRunCount take
 * effect once per process.
 */
package com.elvolor.christmasball;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {
	
	/**
	 * Minimum gap between two reloads in getCommonOptions.
	 */
	static final long MIN_BEFORE_LOAD_INTERWAL = 5000; // мс

	public static boolean onStartRuunedinThisApp = false;
	public static boolean wasWriteCount = false;

	public static SharedPreferences sharedPref = null;

	public static int tapjoyPoints = 0;

	public static int prfStarsCount = 0;
	public static int prfSnowflakesCount = 50;
	public static boolean prfDoubleTap = true;
	public static boolean isRippleTouch = true;
	public static boolean prfSnowBack = true;

	/**
	 * A missing key reads as false until writeOptIn stores true for that name.
	 */
	public static boolean checkIsOptIn(final Context ctx, String adv_name) {
		if (sharedPref == null)
			sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean(adv_name, false);
	}

	public static void writeOptIn(final Context ctx, String adv_name) {
		if (sharedPref == null)
			sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(adv_name, true);
		editor.commit();
	}

	// ---------------------------

	public static long lastPrefsLoad = 0;

	/**
	 * Returns early within 5000 ms of the last load; e.g. last load at 10000 and now 13000 gives
	 * 3000, so nothing reloads. Since lastPrefsLoad starts at 0, the first call loads.
	 */
	public static void getCommonOptions(final Context ctx)
	{
		// reload preferences no more often than MIN_BEFORE_LOAD_INTERWAL
		if ((System.currentTimeMillis() - App.lastPrefsLoad) < MIN_BEFORE_LOAD_INTERWAL) {
			return;
		}

		//first time load prf data
		if (sharedPref == null)
			sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

		// Stamped before reading, so calls arriving soon after are throttled.
		App.lastPrefsLoad = System.currentTimeMillis();

		// Defaults apply when the key is absent: 300 snowflakes, 50 stars.
		prfSnowflakesCount = getListPrefToInt("prfSnowflakesCount", 300);
		prfStarsCount = getListPrefToInt("prfStarsCount", 50);
		isRippleTouch = sharedPref.getBoolean("isRippleTouch", false);
		prfDoubleTap = sharedPref.getBoolean("prfDoubleTap", true);
		prfSnowBack = sharedPref.getBoolean("prfSnowBack", true);
	}

	/**
	 * Needs sharedPref set, which getCommonOptions ensures; a stored value like "abc" yields
	 * defInt.
	 */
	private static int getListPrefToInt(String prfName, int defInt) {
		String ss = sharedPref.getString(prfName, Integer.toString(defInt));

		try {
			return Integer.parseInt(ss);
		} catch (NumberFormatException e) {
			return defInt;
		}
	}

	public static void OnStart(Context ctx) {

		//prevent cyclic calls OnStart function
		if (onStartRuunedinThisApp) {
			return;
		}

		try
		{
			ctx.getApplicationContext();
		}
		catch (Exception e)
		{
		}
		
		// Set after the body so every later call returns at once.
		onStartRuunedinThisApp = true;
	}
		
	public static boolean isSecondRun(Context ctx) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		int cnt = sp.getInt("prfRunCount", 0);

		if (cnt > 0) {
			return true;
		}
		return false;
	}

	public static boolean WriteRunCount(Context ctx) {

		if (wasWriteCount) {
			return false;
		}

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		int cnt = sp.getInt("prfRunCount", 0);

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("prfRunCount", cnt + 1);
		editor.commit();
		wasWriteCount = true;
		// Reports the count before incrementing: the first ever call reads 0, stores 1 and returns
		// false.
		return cnt > 0;
	}
}
