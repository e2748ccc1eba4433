package com.valvivio.myphotokeyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

/**
 * UI-thread end of applying a theme: closes the progress dialog, resets Prefs.selectedItem to 0,
 * returns the theme number as RESULT_OK, finishes the screen and then calls showInterstitial.
 */
class ThemeApplyFinishRunnable implements Runnable {

    final ThemeApplyRunnable owner;
    final ProgressDialog dialog;
    final int selected;

    ThemeApplyFinishRunnable(ThemeApplyRunnable owner, ProgressDialog dialog, int selected) {
        this.owner = owner;
        this.dialog = dialog;
        this.selected = selected;
    }

    @Override
    public void run() {
        ThemeActivity activity = owner.activity;
        dialog.dismiss();
        Intent intent = new Intent();
        Prefs.selectedItem = 0;
        intent.putExtra("selected", selected);
        // The applied theme number goes back under the "selected" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // showInterstitial runs after finish, on an activity that is already finishing.
        activity.showInterstitial();
    }
}
