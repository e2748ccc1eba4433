/*
 * Flips the key-sound checkbox on each tap, saves its new state under "soundEnable", and copies it
 * into Prefs.soundEnabled.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    SoundToggleListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The new state is read back from the checkbox itself, so all three later steps use the
        // same value.
        if (this.activity.soundCheckBox.isChecked()) {
            this.activity.soundCheckBox.setChecked(false);
        } else {
            this.activity.soundCheckBox.setChecked(true);
        }
        // commit writes synchronously, so the setting is on disk before this method returns.
        this.activity.prefsEditor.putBoolean("soundEnable", this.activity.soundCheckBox.isChecked());
        this.activity.prefsEditor.commit();
        // Prefs keeps a static copy of the flag, so code that reads it sees the change without
        // reading the preferences again.
        Prefs.soundEnabled = this.activity.soundCheckBox.isChecked();
    }
}
