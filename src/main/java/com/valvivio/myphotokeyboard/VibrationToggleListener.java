/*
 * Flips the vibration checkbox on each tap, saves its new state under "vibEnable", and copies it
 * into Prefs.vibrationEnabled.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class VibrationToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    VibrationToggleListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The box is flipped first, so the value saved below is the state after this tap.
        if (this.activity.vibrateCheckBox.isChecked()) {
            this.activity.vibrateCheckBox.setChecked(false);
        } else {
            this.activity.vibrateCheckBox.setChecked(true);
        }
        // The "vibEnable" key must match the key read when the settings are loaded.
        this.activity.prefsEditor.putBoolean("vibEnable", this.activity.vibrateCheckBox.isChecked());
        this.activity.prefsEditor.commit();
        // The static mirror lets running code pick up the change at once.
        Prefs.vibrationEnabled = this.activity.vibrateCheckBox.isChecked();
    }
}
