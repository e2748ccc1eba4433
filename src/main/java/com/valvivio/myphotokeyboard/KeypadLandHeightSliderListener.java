package com.valvivio.myphotokeyboard;

import com.rey.material.widget.Slider;

/**
 * Slider listener that turns the landscape slider position into a keyboard height in pixels from
 * the screen width, keeps it and the position in Prefs, and commits both to preferences.
 */
class KeypadLandHeightSliderListener implements Slider.OnPositionChangeListener {

    final KeypadSettingActivity activity;

    KeypadLandHeightSliderListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        // Position 0 subtracts 20 dp and 1 subtracts 15 dp from halfScreenWidth; 2 and any unknown
        // value use halfScreenWidth; 3 and 4 subtract 135 and 115 dp from the full screenWidth.
        if (newValue != 0) {
            if (newValue == 1) {
                // newValue is always 1 here, so the product is just 15 dp: with halfScreenWidth
                // 960 and toPixels giving 45, the height is 915.
                Prefs.keyboardHeightLand = activity.halfScreenWidth - Prefs.toPixels(activity.getApplicationContext(), 15) * newValue;
            } else if (newValue == 2) {
                Prefs.keyboardHeightLand = activity.halfScreenWidth;
            } else if (newValue == 3) {
                Prefs.keyboardHeightLand = activity.screenWidth - Prefs.toPixels(activity.getApplicationContext(), 135);
            } else if (newValue == 4) {
                Prefs.keyboardHeightLand = activity.screenWidth - Prefs.toPixels(activity.getApplicationContext(), 115);
            } else {
                Prefs.keyboardHeightLand = activity.halfScreenWidth;
            }
        } else {
            Prefs.keyboardHeightLand = activity.halfScreenWidth - Prefs.toPixels(activity.getApplicationContext(), 20) * 1;
        }

        Prefs.progressDefaultLand = newValue;

        activity.prefsEditor.putInt("keyboardHeightLand", Prefs.keyboardHeightLand);
        activity.prefsEditor.putInt("progressDefaultLand", newValue);
        // commit writes synchronously, so both keys are stored before the callback returns.
        activity.prefsEditor.commit();
    }
}
