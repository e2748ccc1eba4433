package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Click handler that stores 6 as the start screen's pendingAction before calling
 * showInterstitialOrContinue, so the choice is recorded before that call runs.
 */
class StartOptionSixClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartOptionSixClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 6;
        activity.showInterstitialOrContinue();
    }
}
