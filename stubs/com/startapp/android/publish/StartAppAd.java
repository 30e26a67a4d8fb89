// Stand-in for the StartApp ad SDK's ad: loading makes an ad ready on the main thread's next
// turn, and showing one only logs it, as there is no ad network here.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd {

	private boolean ready = false;

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> ready = true);
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		if (ready)
			Log.i("StartAppAd", "ad shown");
		ready = false;
	}
}
