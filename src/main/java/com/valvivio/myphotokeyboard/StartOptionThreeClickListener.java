package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Click handler that stores 3 as the start screen's pendingAction before calling
 * showInterstitialOrContinue, so the choice is recorded before that call runs.
 */
class StartOptionThreeClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartOptionThreeClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 3;
        activity.showInterstitialOrContinue();
    }
}
