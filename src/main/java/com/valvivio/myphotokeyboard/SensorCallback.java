/*
 * Receives every accelerometer sample and, separately, each detected shake with its magnitude.
 */
package com.valvivio.myphotokeyboard;

public interface SensorCallback {
	public void onAcceleration(float x, float y, float z);
	public void onShake(float acceleration);
}
