package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Click handler that stores 1 as the start screen's pendingAction before calling
 * showInterstitialOrContinue, so the choice is recorded before that call runs.
 */
class StartOptionOneClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartOptionOneClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 1;
        activity.showInterstitialOrContinue();
    }
}
