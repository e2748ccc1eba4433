package com.valvivio.myphotokeyboard;

import com.rey.material.widget.Slider;

/**
 * Slider listener that turns the portrait-height slider position into a keyboard height in pixels,
 * keeps it and the position in Prefs, and commits both to preferences.
 */
class KeypadHeightSliderListener implements Slider.OnPositionChangeListener {

    final KeypadSettingActivity activity;

    KeypadHeightSliderListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        // Position 0 uses (screenHeight minus 140 dp) divided by 2.5; positions 2, 3 and 4
        // subtract 350, 280 and 240 dp from screenHeight, so higher positions give taller
        // keyboards; 1 and any other value use portraitHeight.
        if (newValue != 0) {
            if (newValue == 1) {
                Prefs.keyboardHeight = activity.portraitHeight;
            } else if (newValue == 2) {
                Prefs.keyboardHeight = activity.screenHeight - Prefs.toPixels(activity.getApplicationContext(), 350);
            } else if (newValue == 3) {
                Prefs.keyboardHeight = activity.screenHeight - Prefs.toPixels(activity.getApplicationContext(), 280);
            } else if (newValue == 4) {
                Prefs.keyboardHeight = activity.screenHeight - Prefs.toPixels(activity.getApplicationContext(), 240);
            } else {
                Prefs.keyboardHeight = activity.portraitHeight;
            }
        } else {
            // Example: with screenHeight 1920 and toPixels giving 420 for 140, (1920 - 420) / 2.5
            // = 600, and the int cast drops any fraction.
            Prefs.keyboardHeight = (int) ((activity.screenHeight - Prefs.toPixels(activity.getApplicationContext(), 140)) / 2.5d);
        }

        Prefs.progressDefault = newValue;

        activity.prefsEditor.putInt("keyboardHeight", Prefs.keyboardHeight);
        activity.prefsEditor.putInt("progressDefault", newValue);
        // commit writes synchronously, so the height and its position are saved together before
        // the callback returns.
        activity.prefsEditor.commit();
    }
}
