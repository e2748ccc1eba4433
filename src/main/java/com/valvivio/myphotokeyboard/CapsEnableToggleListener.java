package com.valvivio.myphotokeyboard;

import android.view.View;

 class CapsEnableToggleListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

     CapsEnableToggleListener(KeypadSettingActivity keypadSettingActivity) {
        activity = keypadSettingActivity;
    }

     @Override
     public void onClick(View view) {
        activity.autoCapitalizeCheckBox.setChecked(!activity.autoCapitalizeCheckBox.isChecked());
        // The box is flipped first. Preference "capsEnable" and Prefs.autoCapitalize are then
        // read from it, so all three agree.
        activity.prefsEditor.putBoolean("capsEnable", activity.autoCapitalizeCheckBox.isChecked());
        activity.prefsEditor.commit();
        Prefs.autoCapitalize = activity.autoCapitalizeCheckBox.isChecked();
    }
}
