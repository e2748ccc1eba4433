/*
 * Flips the word-suggestion checkbox on each tap, stores its new state under "suggestionEnable",
 * and copies it into Prefs.suggestionEnabled.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class SuggestionToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    SuggestionToggleListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The checkbox is toggled by hand because taps reach this listener rather than changing
        // the box directly.
        if (this.activity.suggestionCheckBox.isChecked()) {
            this.activity.suggestionCheckBox.setChecked(false);
        } else {
            this.activity.suggestionCheckBox.setChecked(true);
        }
        // The editor is shared with the activity, so anything else it has queued is committed
        // along with this value.
        this.activity.prefsEditor.putBoolean("suggestionEnable", this.activity.suggestionCheckBox.isChecked());
        this.activity.prefsEditor.commit();
        // This static flag is what other code reads at runtime; the stored preference covers later
        // launches.
        Prefs.suggestionEnabled = this.activity.suggestionCheckBox.isChecked();
    }
}
