package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Click handler that stores 4 as the start screen's pendingAction before calling
 * showInterstitialOrContinue, so the choice is recorded before that call runs.
 */
class StartOptionFourClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartOptionFourClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 4;
        activity.showInterstitialOrContinue();
    }
}
