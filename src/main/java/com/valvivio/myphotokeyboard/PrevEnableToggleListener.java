/*
 * Flips the key-preview popup check box on each click and stores the new state both in the
 * preference "prevEnable" and in Prefs.keyPreviewEnabled.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;
import android.widget.CompoundButton;

class PrevEnableToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    PrevEnableToggleListener(KeypadSettingActivity keypadSettingActivity) {
        this.activity = keypadSettingActivity;
    }

    @Override
    public void onClick(View view) {
        CompoundButton checkBox;
        // checked starts as true and becomes false only when the box is already checked, so the
        // box always ends inverted.
        boolean checked = true;
        if (this.activity.popupCheckBox.isChecked()) {
            checkBox = this.activity.popupCheckBox;
            checked = false;
        } else {
            checkBox = this.activity.popupCheckBox;
        }
        checkBox.setChecked(checked);
        // Both the preference and Prefs.keyPreviewEnabled read the box after the flip, so they
        // always match what is shown.
        this.activity.prefsEditor.putBoolean("prevEnable", this.activity.popupCheckBox.isChecked());
        this.activity.prefsEditor.commit();
        Prefs.keyPreviewEnabled = this.activity.popupCheckBox.isChecked();
    }
}
