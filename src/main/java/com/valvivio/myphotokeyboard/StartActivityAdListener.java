package com.valvivio.myphotokeyboard;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that, once the ad closes, has the start screen run handlePendingAction for the
 * option chosen before.
 */
class StartActivityAdListener extends AdListener {

    final StartActivity activity;

    StartActivityAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.handlePendingAction();
    }
}
