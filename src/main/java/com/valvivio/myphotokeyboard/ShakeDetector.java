/*
 * Static front end for shake detection. isSupported stores the context and caches whether an
 * accelerometer exists; register attaches the one shared ShakeSensorListener to the first
 * accelerometer at game rate and saves the callback; unregister detaches it. The listener reads
 * threshold, minIntervalMs and listener from this class, so all this state is process-wide and
 * only one callback is served at a time.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressLint({ "UseValueOf", "WrongConstant" })
public class ShakeDetector 
{
	// Null until the first isSupported call; after that the cached answer is returned without
	// asking the sensor service again.
	private static Boolean available;

	private static boolean registered = false;
	private static Context appContext;
	private static SensorManager sensorManager;
	private static Sensor sensor;
	private static SensorEventListener sensorListener = new ShakeSensorListener();
	static SensorCallback listener;

	// Compared with the change in the summed x+y+z acceleration between samples, in m/s²;
	// minIntervalMs is the smallest gap, in milliseconds, between reported shakes.
	static float threshold = 15;
	static int minIntervalMs = 200;

	/* Call this function before doing anything else. */
	public static boolean isSupported(Context context) 
	{
		appContext = context;

		if (available == null) 
		{
			if (appContext != null) 
			{
				try
				{
				sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
				available = new Boolean(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0);
				}
				catch(Exception ex)
				{ ex.printStackTrace(); }
			} 
			else 
			{available = Boolean.FALSE;}
		}

		return available;
	}

	/* Registers the accelerometer listener; isSupported() must have
	 * been called before, as it stores the context used here. */
	public static void register(SensorCallback callback) 
	{
		sensorManager = (SensorManager)appContext.getSystemService(android.content.Context.SENSOR_SERVICE);
		List<Sensor> listSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (listSensors.size() > 0) 
		{
			try
			{
				sensor = listSensors.get(0);
				registered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
				listener = callback;
			}
			catch(Exception ex)
			{ex.printStackTrace();}
		}
	}

	/* Check if Shake detector is running. */
	public static boolean isRegistered() { return registered; }

	/* Unregisters listeners. */
	public static void unregister() 
	{
		registered = false;
		try
		{
			if ((sensorManager != null) && (sensorListener != null)) 
			{ sensorManager.unregisterListener(sensorListener); }
		}
		catch(Exception ex)
		{}
	}
}
