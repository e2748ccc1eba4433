package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Click handler that stores 2 as the start screen's pendingAction before calling
 * showInterstitialOrContinue, so the choice is recorded before that call runs.
 */
class StartOptionTwoClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartOptionTwoClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 2;
        activity.showInterstitialOrContinue();
    }
}
