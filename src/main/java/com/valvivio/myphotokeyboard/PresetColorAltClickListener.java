package com.valvivio.myphotokeyboard;

import android.graphics.Color;
import android.view.View;

class PresetColorAltClickListener implements View.OnClickListener {
    final KeypadSettingActivity activity;

    PresetColorAltClickListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Same as the primary preset listener, but it reads previewTextColors and passes false as
        // the second picker flag.
        this.activity.selectedColor = Color.parseColor(Prefs.previewTextColors[Prefs.themeIndex]);
        this.activity.showColorPicker(false, false);
    }
}
