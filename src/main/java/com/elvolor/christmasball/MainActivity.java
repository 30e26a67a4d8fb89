/*
 * Sets up a start screen whose buttons open the system live wallpaper screen for
 * LiveWallpaperService, show a StartApp ad, or act as Back. onCreate creates and preloads the ad
 * that the ad button later reads, and setLWP holds the wallpaper launch with its fallbacks.
 */
package com.elvolor.christmasball;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	/**
	 * Stays null if SDK setup in onCreate throws, and the ad button's catch absorbs that case.
	 */
	StartAppAd sAd=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);




		setContentView(R.layout.rate);



		// Ad setup errors are swallowed so the buttons below still get wired.
		try {
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
			sAd = new StartAppAd(this);
			sAd.loadAd();
		} catch (Exception e){
		}

		Button btnSetup = findViewById(R.id.buttonSet);
		btnSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					setLWP();
				}catch(Exception e){
					setLWP();
				}

			}
		});


		Button btnRate = findViewById(R.id.buttonRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if (sAd.isReady()) {
						sAd.showAd();
						// Preloads the next ad right after showing, so a later tap can find one
						// ready.
						sAd.loadAd();
					}
				}catch(Exception e){
				}

			}
		});

		Button btnExit = findViewById(R.id.buttonExit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

	}

	/**
	 * First tries the preview screen for this exact service. If that start throws, it opens the
	 * general chooser with a toast asking the user to pick this app. If that also fails, only an
	 * error toast shows and the activity stays open.
	 */
	public void setLWP(){
		try{
			ComponentName componentName = new ComponentName(this, LiveWallpaperService.class);
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
			startActivity(intent);
			finish();
		}catch(Exception e){
			try{
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent);
				Toast.makeText(getApplicationContext(), getString(R.string.choose)+" "+getString(R.string.app_name)+" "+getString(R.string.fromlist), Toast.LENGTH_LONG).show();
				finish();

			}catch(Exception e2){
				Toast.makeText(getApplicationContext(), getString(R.string.setup_err), Toast.LENGTH_LONG).show();

			}

		}

	}
}
