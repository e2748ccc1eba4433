/*
 * Turns raw accelerometer events into shake reports. The first event only seeds the previous
 * sample. Each later event with a newer timestamp compares its summed axes with the previous sum.
 * A change above ShakeDetector.threshold fires onShake once minIntervalMs has passed since the
 * last over-threshold sample. Every event is also forwarded through onAcceleration.
 */
package com.valvivio.myphotokeyboard;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener
{
	private float shakeMagnitude=0;
	private long lastShakeTime=0, lastSampleTime=0;
	private float lastX=0, lastY=0, lastZ=0;
	private long timestamp=0, sampleInterval=0;
	private float accelX=0, accelY=0, accelZ=0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{}

	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		timestamp = event.timestamp;
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];

		try{

		if(lastSampleTime == 0)
		{
			lastSampleTime = timestamp;
			lastShakeTime = timestamp;
			lastX = accelX;
			lastY = accelY;
			lastZ = accelZ;
		}
		else
		{
			sampleInterval = timestamp - lastSampleTime;

			if(sampleInterval > 0)
			{
				try{

				// Example: previous (0, 0, 9.8) and current (10, 5, 9.8) give |24.8 - 9.8| = 15,
				// which is not above the default threshold of 15.
				shakeMagnitude = Math.abs(accelX + accelY + accelZ - lastX - lastY - lastZ);

				if(Float.compare(shakeMagnitude, ShakeDetector.threshold) > 0)
				{
					try{

					// Sensor timestamps are in nanoseconds.
					if((timestamp - lastShakeTime) / 1000000 >= ShakeDetector.minIntervalMs)
					{
						try{

						ShakeDetector.listener.onShake(shakeMagnitude);

						}
						catch(Exception ex){ ex.printStackTrace(); }
					}

					// Updated even when the gap was too short, so unbroken shaking suppresses
					// reports until a 200 ms lull.
					lastShakeTime = timestamp;

					}
					catch(Exception ex){ ex.printStackTrace(); }
				}

				lastX = accelX;
				lastY = accelY;
				lastZ = accelZ;

				lastSampleTime = timestamp;

				}
				catch(Exception ex)
				{ ex.printStackTrace(); }
			}
		}

		}
		catch(Exception ex)
		{ ex.printStackTrace(); }

		ShakeDetector.listener.onAcceleration(accelX, accelY, accelZ);
	}
}
