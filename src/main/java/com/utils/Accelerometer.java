package com.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the default accelerometer and notes a shake when the acceleration goes over
 * SHAKE_G times gravity.
 */
public class Accelerometer implements SensorEventListener {

	static final float SHAKE_G = 2.5f;

	private final SensorManager sensorManager;
	private boolean shaked = false;

	public Accelerometer(Context ctx) {
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		onResume();
	}

	public void onResume() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void onPause() {
		sensorManager.unregisterListener(this);
	}

	/** True once for a shake seen since the last call. */
	public boolean isShaked() {
		boolean result = shaked;
		shaked = false;
		return result;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_G * SensorManager.GRAVITY_EARTH)
			shaked = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
