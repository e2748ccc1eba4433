/*
 * Saves a slider value as the keyboard sound volume, both as the integer "progress" and as that
 * value divided by 100 under "soundLevel".
 */
package com.valvivio.myphotokeyboard;

import com.rey.material.widget.Slider;

class SoundLevelListener implements Slider.OnPositionChangeListener {
    final KeypadSettingActivity activity;

    SoundLevelListener(KeypadSettingActivity keypadSettingActivity) {
        this.activity = keypadSettingActivity;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        Prefs.soundVolume = newValue;
        // A slider value of 40 gives 40 / 100 = 0.4.
        Prefs.soundLevel = ((float) Prefs.soundVolume) / 100.0F;
        activity.prefsEditor.putInt("progress", Prefs.soundVolume);
        activity.prefsEditor.putFloat("soundLevel", Prefs.soundLevel);
        activity.prefsEditor.commit();
    }
}
