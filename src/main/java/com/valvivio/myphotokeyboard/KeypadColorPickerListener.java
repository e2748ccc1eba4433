package com.valvivio.myphotokeyboard;

import android.widget.Toast;

import com.valvivio.myphotokeyboard.colorPicker.ColorPickerDialog;

/**
 * Color picker callback for the keypad settings screen; each instance is built for one target, and
 * isTextColor, fixed at construction, tells applyColorSelection which color the pick is for.
 */
class KeypadColorPickerListener implements ColorPickerDialog.OnColorPickListener {

    final KeypadSettingActivity activity;
    final boolean isTextColor;

    KeypadColorPickerListener(KeypadSettingActivity activity, boolean isTextColor) {
        this.activity = activity;
        this.isTextColor = isTextColor;
    }

    /**
     * Cancelling leaves selectedColor and the keypad as they were.
     */
    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }

    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {
        // A short toast confirms the pick before the color is stored.
        Toast.makeText(activity.getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
        // The color is stored before applyColorSelection runs, and that call receives the
        // isTextColor flag fixed at construction.
        activity.selectedColor = color;
        activity.applyColorSelection(isTextColor);
    }
}
