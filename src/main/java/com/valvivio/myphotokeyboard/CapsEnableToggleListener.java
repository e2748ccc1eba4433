package com.valvivio.myphotokeyboard;

import android.view.View;
import android.widget.CompoundButton;

 class CapsEnableToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

     CapsEnableToggleListener(KeypadSettingActivity keypadSettingActivity) {
        activity = keypadSettingActivity;
    }

     @Override
     public void onClick(View view) {
        CompoundButton checkBox = activity.autoCapitalizeCheckBox;
        boolean z = !activity.autoCapitalizeCheckBox.isChecked();
        checkBox.setChecked(z);
        // The box is flipped first. Preference "capsEnable" and Prefs.autoCapitalize are then
        // read from it, so all three agree.
        activity.prefsEditor.putBoolean("capsEnable", activity.autoCapitalizeCheckBox.isChecked());
        activity.prefsEditor.commit();
        Prefs.autoCapitalize = activity.autoCapitalizeCheckBox.isChecked();
    }
}
