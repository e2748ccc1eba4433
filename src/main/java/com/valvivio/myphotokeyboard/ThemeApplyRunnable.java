package com.valvivio.myphotokeyboard;

import android.app.ProgressDialog;

class ThemeApplyRunnable implements Runnable {

    final ThemeActivity activity;
    final int themeNo;
    final ProgressDialog dialog;

    ThemeApplyRunnable(ThemeActivity activity, int themeNo, ProgressDialog dialog) {
        this.activity = activity;
        this.themeNo = themeNo;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The theme number is saved before applying, so it persists even if applyTheme throws.
        activity.prefsEditor.putInt("theme_no", themeNo);
        activity.prefsEditor.commit();

        // The apply is skipped when the user's photo is set or this theme is already current. Failures
        // are only logged.
        if (!Prefs.customImageSelected && Prefs.themeIndex != themeNo) {
            try {
                Prefs.applyTheme(activity.getApplicationContext(), themeNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // themeIndex is updated even when the apply was skipped or failed. The result is
        // delivered on the UI thread.
        Prefs.themeIndex = themeNo;
        activity.runOnUiThread(new ThemeApplyFinishRunnable(this, dialog, themeNo));
    }
}
