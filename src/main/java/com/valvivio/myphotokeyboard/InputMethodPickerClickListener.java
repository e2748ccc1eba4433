package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Click handler that opens the system input method picker so the user can choose a keyboard.
 */
class InputMethodPickerClickListener implements View.OnClickListener {

    final StartActivity activity;

    InputMethodPickerClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case a long "Error" toast is shown instead of
        // the picker.
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        } else {
            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
        }
    }
}
