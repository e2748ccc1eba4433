package com.valvivio.myphotokeyboard;

import android.graphics.Color;
import android.view.View;

class PresetColorClickListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    PresetColorClickListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // parseColor throws IllegalArgumentException on a malformed string, and themeIndex must
        // lie within textColors.
        this.activity.selectedColor = Color.parseColor(Prefs.textColors[Prefs.themeIndex]);
        this.activity.showColorPicker(false, true);
    }
}
